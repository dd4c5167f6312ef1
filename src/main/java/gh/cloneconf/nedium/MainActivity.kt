/*
 * Starts the app: it reads the saved theme, picks a post link out of the launching intent, then
 * sets up the Material colours and the navigation host. A link's post opens on top of the start
 * screen, and a missing saved theme falls back to index 0, the system theme.
 */
package gh.cloneconf.nedium

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.rememberNavController
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.PostScreenDestination
import gh.cloneconf.nedium.api.Extractor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once: a new theme is applied by recreating the activity.
        val theme = Const.themes[runBlocking { dataStore.data.first()[Const.THEME_KEY] } ?: 0]
        // A shared or viewed post link is opened on the first start only, not again when recreated.
        val link = when (intent.action) {
            // Shared text counts only if it ends in a post link, so text with words after the link
            // yields no id and is ignored.
            Intent.ACTION_SEND -> intent.getStringExtra(Intent.EXTRA_TEXT)
            Intent.ACTION_VIEW -> intent.dataString
            else -> null
        }?.takeIf { savedInstanceState == null && Extractor.getPostId(it) != null }

        setContent {
            // A null dark follows the system setting; true or false forces dark or light colours.
            MaterialTheme(colors = if (theme.dark ?: isSystemInDarkTheme()) darkColors() else lightColors()) {
                val navController = rememberNavController()
                DestinationsNavHost(navController = navController)
                LaunchedEffect(Unit) {
                    // Navigates with the whole link, not just its id. DestinationsNavHost is
                    // composed first, so its graph is set before this effect runs.
                    link?.let { navController.navigate(PostScreenDestination(it).route) }
                }
            }
        }
    }
}
