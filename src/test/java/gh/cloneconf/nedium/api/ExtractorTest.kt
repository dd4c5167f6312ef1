/*
 * Checks Extractor, DuckduckgoEngine, ParagraphType and SearchPagingSource as plain JVM tests
 * against the stub server, which StubServerRule starts for the class and points every request at.
 */
package gh.cloneconf.nedium.api

import androidx.paging.PagingSource
import com.bralarel.type.ParagraphType
import gh.cloneconf.nedium.api.dao.SearchPostDto.PayloadDto.PagingDto.NextDto
import gh.cloneconf.nedium.api.suggestions.DuckduckgoEngine
import gh.cloneconf.nedium.ui.screens.posts.SearchPagingSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import gh.cloneconf.nedium.StubServerRule

class ExtractorTest {
    companion object {
        @get:ClassRule @JvmStatic
        val stub = StubServerRule()
    }

    @Test
    fun duckduckgoSuggestsMatchingTitles() {
        assertEquals(listOf("Parsing JSON with Gson"), DuckduckgoEngine().suggestions("gson"))
    }

    @Test
    fun paragraphTypesMapRawValues() {
        assertEquals(ParagraphType.PQ, ParagraphType.safeValueOf("PQ"))
        // Matching is case-sensitive, and a null type also maps to $UNKNOWN rather than failing.
        assertEquals(ParagraphType.`$UNKNOWN`, ParagraphType.safeValueOf("pq"))
        assertEquals(ParagraphType.`$UNKNOWN`, ParagraphType.safeValueOf(null))
    }

    @Test
    fun postIdComesFromTheEndOfALinkOrABareId() {
        assertEquals("a1b2c3d4e5f6", Extractor.getPostId("https://bralarel.com/@a/kotlin-a1b2c3d4e5f6?source=x"))
        assertEquals("a1b2c3d4e5f6", Extractor.getPostId("a1b2c3d4e5f6"))
        // Text whose end has no 12-digit id gives null, so such shared text opens no post.
        assertNull(Extractor.getPostId("Look at https://bralarel.com/@a"))
    }

    @Test
    fun theLastPageEndsThePaging() {
        // The stub holds two pages for kotlin: the first reports more, and its next key leads to
        // page 2, the last.
        val first = Extractor.searchForPosts("kotlin", null)
        assertTrue(first.more)
        val last = Extractor.searchForPosts("kotlin", first.nextDao)
        assertEquals(2, last.page)
        assertFalse(last.more)
        assertNull(last.nextDao)
    }

    @Test
    fun aLaterPageLeadsBackToTheOneBefore() = runBlocking {
        // Appends with key NextDto(2), load size 10 and placeholders off. NextDto is a data class,
        // so equal page numbers compare equal.
        val page = SearchPagingSource("kotlin").load(PagingSource.LoadParams.Append(NextDto(2), 10, false))
        assertEquals(NextDto(1), (page as PagingSource.LoadResult.Page).prevKey)
    }
}
