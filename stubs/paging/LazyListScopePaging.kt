// Stand-in for paging-compose's old LazyListScope.itemsIndexed(LazyPagingItems), which the served paging-compose
// no longer has; reading an item is what makes the pager load the next page.
package androidx.paging.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

fun <T : Any> LazyListScope.itemsIndexed(
    items: LazyPagingItems<T>,
    itemContent: @Composable LazyItemScope.(index: Int, value: T?) -> Unit
) {
    items(items.itemCount) { index -> itemContent(index, items[index]) }
}
