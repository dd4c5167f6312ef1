/*
 * Shows a dialog listing each entry of Const.themes. Tapping one saves its index under
 * Const.THEME_KEY in the context's DataStore on the IO dispatcher, then calls onChange on the main
 * thread. OK and outside taps call only onDismiss, and a theme tap leaves the dialog open.
 */
package gh.cloneconf.nedium.ui.parts.settings.theme

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.edit

import gh.cloneconf.nedium.Const
import gh.cloneconf.nedium.dataStore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun ThemeDialog(
    onDismiss: () -> Unit,
    onChange: () -> Unit
) {

    val coroutineScope = rememberCoroutineScope()
    // Holds the latest save so a new tap cancels one still running; as a plain local, it starts as
    // null again on each recomposition.
    var job: Job? = null
    val dataStore = LocalContext.current.dataStore

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(text = "OK")
            }
        },
        text = {
            Column {
                // The index is what gets stored, not info; tapping the third row writes 2.
                for ((i, info) in Const.themes.withIndex()) {
                    Box(
                        modifier = Modifier
                            .clickable {
                                job?.cancel()
                                job = coroutineScope.launch(Dispatchers.IO) {
                                    dataStore.edit { it[Const.THEME_KEY] = i }
                                    // onChange runs only after edit has finished writing, and on
                                    // Main so it may update UI state.
                                    withContext(Dispatchers.Main) {
                                        onChange()
                                    }
                                }
                            }
                    ) {
                        // The padding sits inside the clickable Box, so the whole padded row
                        // responds to taps.
                        Text(
                            text = stringResource(id = info.nameRes),
                            modifier = Modifier
                                .padding(20.dp)
                                .fillMaxWidth()
                        )
                    }
                }
            }
        }
    )
}
