/*
 * Talks to the post site: getPostId pulls a post id out of a link, searchForPosts fetches one page
 * of search results, and postById asks the GraphQL endpoint for one post. Both requests go through
 * Singleton.okhttp and are read with Singleton.gson.
 */
package gh.cloneconf.nedium.api

import com.bralarel.PostQuery
import com.google.gson.JsonObject
import gh.cloneconf.nedium.Singleton
import gh.cloneconf.nedium.api.dao.SearchPostDto
import gh.cloneconf.nedium.api.dao.SearchPostDto.PayloadDto.PagingDto.NextDto
import gh.cloneconf.nedium.model.paging.PostsPaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.URLEncoder

object Extractor {
    // A post's id is the hex at the end of its link (before any query), or the whole text.
    private val postIdRegex = Regex("""(?:^|[-/])([0-9a-f]{12})(?:[?#]\S*)?$""")

    /**
     * Trims the input first. For example, "x-a1b2c3d4e5f6?source=x" gives a1b2c3d4e5f6. Thirteen
     * hex digits or uppercase hex give null, because exactly twelve lowercase digits must sit
     * between the start, a - or a /, and the end.
     */
    fun getPostId(url: String): String? = postIdRegex.find(url.trim())?.groupValues?.get(1)

    /**
     * Blocks on the network; next is null for the first page.
     */
    fun searchForPosts(q: String, next: NextDto?): PostsPaging {
        // A null next asks for page 1. The returned paging keeps the server's next key, which is
        // null on the last page, for the following call.
        val page = next?.page ?: 1
        val request = Request.Builder()
            .url("https://bralarel.com/search/posts?q=${URLEncoder.encode(q, "UTF-8")}&page=$page")
            .build()
        val payload = Singleton.okhttp.newCall(request).execute().use {
            Singleton.gson.fromJson(it.body!!.charStream(), SearchPostDto::class.java)
        }.payload
        return PostsPaging(page, payload.value, payload.paging.next != null, payload.paging.next)
    }

    suspend fun postById(id: String): PostQuery.Post = withContext(Dispatchers.IO) {
        // The body is {"query": QUERY, "variables": {"id": id}}, which fills the $id variable the
        // query declares.
        val body = Singleton.gson.toJson(mapOf("query" to PostQuery.QUERY, "variables" to mapOf("id" to id)))
        val request = Request.Builder()
            .url("https://bralarel.com/_/graphql")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        val data = Singleton.okhttp.newCall(request).execute().use {
            Singleton.gson.fromJson(it.body!!.charStream(), JsonObject::class.java).get("data")
        }
        // A null post in the data becomes NoSuchElementException, and its message carries the id
        // so the error shown can name it.
        Singleton.gson.fromJson(data, PostQuery.Data::class.java).post()
            ?: throw NoSuchElementException("Post $id was not found")
    }
}
