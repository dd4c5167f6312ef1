/*
 * Shows paged search results for a query as a scrolling list. A Pager built around
 * SearchPagingSource feeds LazyPagingItems, which the LazyColumn renders in order: a progress bar
 * or retryable error row for the first load, then the posts, then the same status row for
 * appending, then a bottom spacer. Tapping a post passes its id to onPostClicked. The pager
 * survives recomposition and is rebuilt only when q changes.
 */
package gh.cloneconf.nedium.ui.screens.posts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemsIndexed
import gh.cloneconf.nedium.ui.parts.ErrorComp

@Composable
fun PostResults(q: String, onPostClicked: (String) -> Unit) {
    // An empty query draws nothing at all, not even the Scaffold.
    if (q.isEmpty()) return
    Scaffold {
        // Keyed on q so a new query drops the old pages; without remember every recomposition
        // would start a fresh search from the first page.
        val pager = remember(q) {
            // With pageSize 10 and prefetchDistance 3, the next page is requested once the list is
            // within 3 items of its loaded end; maxSize 100 lets Paging drop old pages when more
            // are held.
            Pager(PagingConfig(pageSize = 10, prefetchDistance = 3, maxSize = 100)) {
                SearchPagingSource(q)
            }
        }

        val items = pager.flow.collectAsLazyPagingItems()

        LazyColumn(modifier = Modifier.fillMaxSize(), state = rememberLazyListState(), content = {
            when (val load = items.loadState.refresh) {
                is LoadState.Loading -> item {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
                is LoadState.Error -> item {
                    // retry repeats the failed load and leaves loaded pages in place.
                    ErrorComp(error = load.error, refresh = items::retry)
                }
                else -> {}
            }

            itemsIndexed(items) { _, post ->
                post ?: return@itemsIndexed
                // Null items are skipped before this point, so every drawn row has a post whose id
                // can be reported.
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onPostClicked(post.id) }) {
                    Text(
                        text = post.title,
                        modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 5.dp),
                        color = MaterialTheme.colors.primary,
                        fontSize = 20.sp,
                    )
                    // With no description, a 20 dp spacer keeps the same gap below the title as
                    // the description's bottom padding.
                    if (post.desc.isNotEmpty()) Text(
                        text = post.desc,
                        modifier = Modifier
                            .padding(start = 20.dp, top = 5.dp, end = 20.dp, bottom = 20.dp),
                    ) else Spacer(modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 20.dp))
                }
            }

            when (val load = items.loadState.append) {
                is LoadState.Loading -> item {
                    // This row appears after the last post only while the next page is loading.
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
                is LoadState.Error -> item {
                    ErrorComp(error = load.error, refresh = items::retry)
                }
                else -> {}
            }

            item { Spacer(modifier = Modifier.height(100.dp)) }
        })
    }
}
