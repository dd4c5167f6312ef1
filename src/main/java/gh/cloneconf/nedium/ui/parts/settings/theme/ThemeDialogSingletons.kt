/*
 * Keeps the theme dialog's cancel button content in one lambda created once, so each use passes
 * the same instance rather than a fresh one.
 */
package gh.cloneconf.nedium.ui.parts.settings.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import gh.cloneconf.nedium.R

import androidx.compose.runtime.Composable

internal object ThemeDialogSingletons {
    // Content of the dialog's cancel button
    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }
}
