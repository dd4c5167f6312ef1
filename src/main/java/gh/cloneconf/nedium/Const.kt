/*
 * Keeps settings in one preferences DataStore named settings, reachable from any Context, and
 * lists the themes the user can pick.
 */
package gh.cloneconf.nedium

import android.content.Context
import androidx.annotation.StringRes
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore by preferencesDataStore(name = "settings")

/**
 * dark is null for the theme that follows the system.
 */
data class ThemeInfo(@StringRes val nameRes: Int, val dark: Boolean?)

object Const {
    // Holds the index of the picked theme in themes.
    val THEME_KEY = intPreferencesKey("theme")

    // The saved value is a position in this list, so index 2 means dark, and reordering the list
    // changes what existing saved settings mean.
    val themes = listOf(
        ThemeInfo(R.string.theme_system, null),
        ThemeInfo(R.string.theme_light, false),
        ThemeInfo(R.string.theme_dark, true),
    )
}
