/*
 * Mirrors a search page's JSON for Gson: payload.value holds the posts and payload.paging.next
 * holds the next page number.
 */
package gh.cloneconf.nedium.api.dao

import gh.cloneconf.nedium.model.PostInfo

/**
 * The JSON of a search page, read with Singleton.gson; next is null on the last page.
 */
data class SearchPostDto(val payload: PayloadDto) {
    data class PayloadDto(val value: List<PostInfo>, val paging: PagingDto) {
        data class PagingDto(val next: NextDto?) {
            data class NextDto(val page: Int)
        }
    }
}
