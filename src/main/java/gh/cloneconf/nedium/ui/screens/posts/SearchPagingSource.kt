package gh.cloneconf.nedium.ui.screens.posts

import androidx.paging.PagingSource
import androidx.paging.PagingState

import gh.cloneconf.nedium.api.Extractor
import gh.cloneconf.nedium.api.dao.SearchPostDto.PayloadDto.PagingDto.NextDto
import gh.cloneconf.nedium.model.PostInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchPagingSource(private val q: String) : PagingSource<NextDto, PostInfo>() {
    override fun getRefreshKey(state: PagingState<NextDto, PostInfo>): NextDto? {
        // Try to find the page key of the closest page to anchorPosition from
        // either the prevKey or the nextKey, but you need to handle nullability
        // here:
        //  * prevKey == null -> anchorPage is the first page.
        //  * nextKey == null -> anchorPage is the last page.
        //  * both prevKey and nextKey are null -> anchorPage is the
        //    initial page, so return null.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { anchorPage ->
                println(anchorPage.nextKey)
                // Only the first page has no prevKey; for it this returns its nextKey.
                anchorPage.prevKey ?: anchorPage.nextKey
            }
        }
    }

    /**
     * Lets consecutive loads use an equal key without Paging throwing on key reuse.
     */
    override val keyReuseSupported: Boolean = true

    override suspend fun load(params: LoadParams<NextDto>): LoadResult<NextDto, PostInfo> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = Extractor.searchForPosts(q, next = params.key)
            // The page before is the prevKey, so pages dropped past maxSize load again on the way
            // back; the first page has none, and a null nextDao ends loading.
            LoadResult.Page(data = response.posts, prevKey = params.key?.takeIf { it.page > 1 }?.let { NextDto(it.page - 1) }, response.nextDao)
        } catch (e: Exception) {
            // Any failure becomes an error state rather than an exception thrown to Paging.
            LoadResult.Error(e)
        }
    }
}
