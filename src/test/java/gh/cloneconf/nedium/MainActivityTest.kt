/*
 * Drives MainActivity under Robolectric through visible text and content descriptions. It covers
 * the home screen, the drawer's Quit, Settings and About entries, the search icon and theme
 * picking, plus two composables shown alone through setContent. Settings are wiped after every
 * test, because the activity reads the saved theme when it is created and one test's pick would
 * otherwise start the next.
 */
package gh.cloneconf.nedium

import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import gh.cloneconf.nedium.ui.parts.RadioGroupButton
import gh.cloneconf.nedium.ui.screens.SettingsScreenPreview
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun clearSettings() = runBlocking<Unit> { rule.activity.dataStore.edit { it.clear() } }

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    private fun openDrawer() = rule.onNodeWithContentDescription("Menu").performClick()

    @Test
    fun startShowsHome() {
        rule.onNodeWithText(rule.activity.getString(R.string.welcome)).assertIsDisplayed()
        rule.onNodeWithText("Start searching", substring = true).assertIsDisplayed()
        rule.onNodeWithText("0.4").assertIsDisplayed()
    }

    @Test
    fun drawerOpensSettingsAndQuitCloses() {
        openDrawer()
        click("Quit")
        // After Quit the drawer's entries are no longer shown, so the drawer must be opened again
        // before Settings can be clicked.
        rule.onNodeWithText("Quit").assertIsNotDisplayed()
        openDrawer()
        click("Settings")
        rule.onNodeWithText("System").assertIsDisplayed()
    }

    @Test
    fun searchIconOpensSearch() {
        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNodeWithText("Search").assertIsDisplayed()
    }

    @Test
    fun aboutShowsNameAndVersionAndGoesBack() {
        openDrawer()
        click("About")
        rule.onNodeWithText("Nedium").assertIsDisplayed()
        rule.onNodeWithText(BuildConfig.VERSION_NAME).assertIsDisplayed()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText(rule.activity.getString(R.string.welcome)).assertIsDisplayed()
    }

    /**
     * Native graphics makes drawWindow paint real pixels for the colour check at the end.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pickedThemeIsSavedAndApplied() {
        val first = rule.activity
        openDrawer()
        click("Settings")
        // The current theme shows as System. Clicking it and then Dark saves the pick, after which
        // a new activity instance replaces the first.
        click("System")
        click("Dark")
        // rule.activity is read again on each check, so the wait ends once the recreated instance
        // is current.
        rule.waitUntil(10_000) { rule.activity !== first }
        assertNotSame(first, rule.activity)
        // 2 is Dark's index in Const.themes, the value the new activity reads back on creation.
        assertEquals(2, runBlocking { rule.activity.dataStore.data.first()[Const.THEME_KEY] })
        rule.onNodeWithText("Dark").assertIsDisplayed()
        // The dark colours' background, drawn below the settings list.
        val bitmap = rule.drawWindow()
        assertEquals(0xFF121212.toInt(), bitmap.getPixel(bitmap.width / 2, bitmap.height - 10))
    }

    @Test
    fun settingsPreviewStartsOnSettings() {
        // Replacing the activity's content shows the preview alone, without the nav host.
        rule.runOnUiThread { rule.activity.setContent { SettingsScreenPreview() } }
        rule.onNodeWithText("System").assertIsDisplayed()
    }

    @Test
    fun radioGroupButtonKeepsMaleSelected() {
        rule.runOnUiThread { rule.activity.setContent { RadioGroupButton() } }
        click("Male")
        // onNode needs exactly one matching node, so this also checks that only one selectable
        // node exists.
        rule.onNode(androidx.compose.ui.test.isSelectable()).assertIsSelected()
    }
}
