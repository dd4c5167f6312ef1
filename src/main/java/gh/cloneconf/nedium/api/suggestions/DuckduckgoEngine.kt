/*
 * Fetches search suggestions for a query from DuckDuckGo's autocomplete endpoint and returns them
 * as plain strings. The query is URL-encoded into the request, which is sent through the shared
 * OkHttp client. The response body stream is parsed by the shared Gson instance.
 */
package gh.cloneconf.nedium.api.suggestions

import com.google.gson.reflect.TypeToken
import gh.cloneconf.nedium.Singleton
import okhttp3.Request
import java.io.InputStreamReader
import java.net.URLEncoder

class DuckduckgoEngine: SearchEngineBase("Duckduckgo") {
    override fun suggestions(q: String): List<String> {
        val request = Request.Builder()
            .header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) " +
                    "AppleWebKit/537.36 (KHTML, like Gecko) " +
                    "Chrome/96.0.4664.45 Safari/537.36")
            .url("https://duckduckgo.com/ac/?q=${URLEncoder.encode(q, "UTF-8")}&kl=wt-wt")
            .build()
        // Each entry is a single-key object; its value is the suggestion
        return (Singleton.okhttp.newCall(request).execute().use { Singleton.gson.fromJson(
            InputStreamReader(it.body!!.source().inputStream(), Charsets.UTF_8),
            object: TypeToken<List<Map<String, String>>>() {}.type
        ) as List<Map<String, String>> })
            .map {
                // An empty object in the response makes first() throw NoSuchElementException, so
                // no entry may be empty.
                it.values.first()
            }
    }
}
