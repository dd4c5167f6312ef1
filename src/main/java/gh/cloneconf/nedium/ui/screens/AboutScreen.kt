/*
 * Shows the app's name and version centred on an otherwise empty screen, under a top bar whose
 * only control goes back. The back button pops the navigator's back stack, returning to the screen
 * that opened this one.
 */
package gh.cloneconf.nedium.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import gh.cloneconf.nedium.BuildConfig
import gh.cloneconf.nedium.R

@Composable
@Destination
fun AboutScreen(destinationsNavigator: DestinationsNavigator) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { destinationsNavigator.popBackStack() }) {
                        // Tests find this button by its Back content description, so changing that
                        // text breaks them.
                        Icon(Icons.Outlined.ArrowBack, "Back")
                    }
                }
            )
        }
    ) {
        // Applying the Scaffold's inner padding keeps the column below the top bar, so centring
        // uses only the space left under it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.app_name), fontSize = 30.sp)
            Text(BuildConfig.VERSION_NAME)
        }
    }
}
