package gh.cloneconf.nedium.ui.screens.posts

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared composable list items of the post results.
 */
object PostResultsSingletons {
    /** Linear progress indicator filling the width. */
    internal val linearProgressItem: @Composable LazyItemScope.() -> Unit = {
        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
    }

    /** Circular progress indicator centered horizontally. */
    internal val circularProgressItem: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
                .wrapContentWidth(Alignment.CenterHorizontally))
    }

    /** Bottom spacing after the list. */
    internal val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 50.dp))
    }
}
