package gh.cloneconf.nedium

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsHome() {
        rule.onNodeWithText(rule.activity.getString(R.string.welcome)).assertExists()
        rule.onNodeWithText("0.4").assertExists()
    }
}
