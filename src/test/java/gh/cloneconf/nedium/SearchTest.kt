/*
 * Exercises search, results paging, a post's paragraphs and shared links against the stub server,
 * which each class starts once through StubServerRule; Singleton's interceptor sends every request
 * there. SearchTest drives the UI from the home screen. SharedLinkTest launches MainActivity
 * itself with a send or view intent and checks which post opens.
 */
package gh.cloneconf.nedium

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.NavGraphs
import com.ramcosta.composedestinations.PostResultsDestination
import com.ramcosta.composedestinations.navDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    companion object {
        @get:ClassRule @JvmStatic
        val stub = StubServerRule()
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) = rule.waitUntilAtLeastOneExists(hasText(text), 10_000)

    /**
     * Both the field and the first suggestion row show the typed text. Excluding the node with a
     * set-text action clicks the row, which starts the search.
     */
    private fun search(text: String) {
        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNode(hasText(text) and !hasSetTextAction()).performClick()
    }

    @Test
    fun typingShowsSuggestionsAndTappingOneSearches() {
        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("flow")
        waitFor("Kotlin flows")
        // The typed text also stands as its own row, apart from the field.
        rule.onNode(hasText("flow") and !hasSetTextAction()).assertExists()
        rule.onNodeWithText("Kotlin flows").performClick()
        waitFor("Cold streams of values")
    }

    @Test
    fun resultsPageOnScrollAndRetryAfterAFailure() {
        // A stopped server's url makes the request fail, so the results screen shows Retry.
        System.setProperty("nedium.server", StubServer().apply { stop() }.url)
        search("kotlin")
        waitFor("Retry")
        // The interceptor reads the property per request, so pointing it back at the live stub
        // makes the retry succeed. It also restores the setting for the tests that follow.
        System.setProperty("nedium.server", stub.server.url)
        rule.onNodeWithText("Retry").performClick()
        waitFor("Kotlin in ten minutes")
        // Only the sixth and later results are on the second page.
        rule.waitUntil(10_000) {
            // performScrollToNode throws while the second page is not yet loaded, so it is retried
            // until it finds the result.
            runCatching { rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Sealed classes in Kotlin")) }
                .isSuccess
        }
    }

    /**
     * Native graphics lets drawWindow return real pixels for the image check.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tappedResultShowsEveryParagraphType() {
        search("kotlin")
        waitFor("Kotlin in ten minutes")
        rule.onNodeWithText("Kotlin in ten minutes").performClick()
        waitFor("Why Kotlin")
        for (text in listOf("Values and variables", "Getting started", "Kotlin is a concise language",
                "Use val for values", "Install the compiler.", "Less code means fewer bugs.", "fun main()")) {
            // Each text stands for one paragraph type. Scrolling to it fails the test if that
            // paragraph was not rendered, and substring matching allows paragraphs that hold more
            // text.
            rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text, substring = true))
        }
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("The Kotlin logo"))
        // The stub server's image of this id is one colour. Fitted at its 80x60 ratio it fills the
        // width, so a point near the left edge shows it (a square one would leave that edge blank).
        val colour = "img-kotlin-1.png".hashCode() or 0xFF000000.toInt()
        // The or sets the top byte to 0xFF, full alpha, as an opaque drawn pixel reads back. The
        // wait gives the image time to load.
        rule.waitUntil(10_000) { pixelAbove("The Kotlin logo") == colour }
    }

    private fun pixelAbove(caption: String): Int {
        val bounds = rule.onNodeWithText(caption).fetchSemanticsNode().boundsInRoot
        val bitmap = rule.drawWindow()
        // Samples 5% in from the left and 100 pixels above the caption's top; on a 400-pixel-wide
        // window, x is 20.
        return bitmap.getPixel(bitmap.width / 20, bounds.top.toInt() - 100)
    }

    @Test
    fun navigatingToPostResultsListsResults() {
        lateinit var navController: NavHostController
        rule.runOnUiThread {
            // Replacing the content gives the test its own host and a controller it can inspect.
            rule.activity.setContent {
                navController = rememberNavController()
                DestinationsNavHost(navController = navController)
                LaunchedEffect(Unit) { navController.navigate(PostResultsDestination("gson").route) }
            }
        }
        waitFor("Parsing JSON with Gson")
        assertEquals(6, NavGraphs.root.destinations.size)
        // assertSame checks identity, which holds because each destination is a single object.
        assertSame(PostResultsDestination, navController.currentBackStackEntry!!.navDestination)
    }
}

@RunWith(RobolectricTestRunner::class)
class SharedLinkTest {
    companion object {
        @get:ClassRule @JvmStatic
        val stub = StubServerRule()
    }

    /**
     * The rule starts no activity, since each test launches MainActivity with its own intent.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun start(intent: Intent, text: String) {
        ActivityScenario.launch<MainActivity>(
            intent.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        // assertExists throws until the text appears, so it is retried for up to ten seconds.
        rule.waitUntil(10_000) { runCatching { rule.onNodeWithText(text, substring = true).assertExists() }.isSuccess }
    }

    /**
     * The shared link ends in -a1b2c3d4e5f6, a valid id, so its post opens over the start screen.
     */
    @Test
    fun sharedLinkOpensItsPost() =
        start(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://bralarel.com/@a/kotlin-a1b2c3d4e5f6"), "Why Kotlin")

    @Test
    fun viewedLinkOfAMissingPostShowsTheError() {
        // The id 0123456789ab passes getPostId, but the server returns no such post. The exception
        // postById throws carries the id, which the next line checks.
        start(Intent(Intent.ACTION_VIEW, Uri.parse("https://bralarel.com/@a/gone-0123456789ab")), "An error occur")
        rule.onNodeWithText("0123456789ab", substring = true).assertExists()
    }
}
