/*
 * Shows a failure centred across the width with a Retry button that calls refresh. The message
 * falls back to the throwable's toString when it has no localized message, so some text always
 * shows.
 */
package gh.cloneconf.nedium.ui.parts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ErrorComp(error: Throwable, refresh: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(error.localizedMessage ?: error.toString())
        TextButton(onClick = refresh) {
            Text("Retry")
        }
    }
}
