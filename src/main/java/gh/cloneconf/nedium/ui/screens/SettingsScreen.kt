/*
 * Shows a settings screen that lists the current theme and lets the user change it. Each time
 * SettingsScreen composes, it reads the stored preferences once and shows the theme name from that
 * snapshot. Tapping the row sets a remembered flag, which makes ThemeDialog appear. When the
 * dialog reports a change, the hosting activity is recreated, so the screen composes again and
 * shows the newly stored theme.
 */
package gh.cloneconf.nedium.ui.screens

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ListItem
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.SettingsScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import gh.cloneconf.nedium.Const
import gh.cloneconf.nedium.MainActivity
import gh.cloneconf.nedium.dataStore
import gh.cloneconf.nedium.ui.parts.settings.theme.ThemeDialog
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
@Destination
fun SettingsScreen(navigator: DestinationsNavigator) {
    // The context serves both the dataStore read and the activity cast in onChange, so this screen
    // must be hosted by MainActivity.
    val context = LocalContext.current
    // Reads the current preferences snapshot synchronously
    val preferences = runBlocking {
        // runBlocking holds the composing thread until first() returns the first emitted
        // Preferences, and this read repeats on every recomposition of SettingsScreen.
        context.dataStore.data.first()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = {
                        navigator.popBackStack()
                    }) {
                        Icon(Icons.Outlined.ArrowBack, null)
                    }
                },
                backgroundColor = Color.Transparent,
                elevation = 0.dp
            )
        },
        content = {
            LazyColumn {
                item {
                    Row {
                        // remember keeps the flag across recompositions of this item, and it
                        // starts again at false whenever the item re-enters composition.
                        val showDialog = remember {
                            mutableStateOf(false)
                        }

                        Column (
                            Modifier
                                .clickable { showDialog.value = true }
                        ) {
                            // The secondary text uses the stored THEME_KEY value as an index into
                            // Const.themes, with 0 when the key is absent. For example, on a fresh
                            // install with no saved theme, the row shows the name of
                            // Const.themes[0]. The icon and text slots are left empty.
                            ListItem(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(10.dp),
                                icon = {
                                },
                                secondaryText = {
                                                Text(stringResource(Const.themes[preferences[ Const.THEME_KEY] ?: 0].nameRes))
                                },
                                text = {

                                           }
                            )
                        }

                        // The dialog exists only while the flag is true, and onDismiss clears it.
                        if (showDialog.value) {
                            // Recreating the activity rebuilds the whole UI, which re-runs the
                            // preference read above so the row reflects the new choice.
                            ThemeDialog(
                                onDismiss = { showDialog.value = false },
                                onChange = { (context as MainActivity).recreate() }
                            )
                        }
                    }
                }
            }
        }
    )
}

@Preview
@Composable
fun SettingsScreenPreview() {
    // The preview renders through a DestinationsNavHost starting at this screen's destination,
    // which supplies the navigator parameter.
    DestinationsNavHost(startDestination = SettingsScreenDestination)
}
