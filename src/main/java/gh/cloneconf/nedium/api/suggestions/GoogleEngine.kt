/*
 * Fetches search suggestions from Google's completion endpoint and returns them as strings. The
 * response body is read whole, printed to standard output, and parsed by Gson into an untyped
 * list.
 */
package gh.cloneconf.nedium.api.suggestions

import com.google.gson.reflect.TypeToken
import gh.cloneconf.nedium.Singleton
import okhttp3.Request
import java.net.URLEncoder

class GoogleEngine: SearchEngineBase("Google") {
    override fun suggestions(q: String): List<String> {
        val request = Request.Builder()
            .header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) " +
                    "AppleWebKit/537.36 (KHTML, like Gecko) " +
                    "Chrome/96.0.4664.45 Safari/537.36")
            .url("https://google.com/complete/search?client=chrome&q=${URLEncoder.encode(q, "UTF-8")}")
            .build()
        // The parse is untyped, so a reply with fewer than two elements fails at the index below.
        // A second element that is not a list fails at the cast.
        val res = Singleton.gson.fromJson(
            Singleton.okhttp.newCall(request).execute().body!!.string().also { println(it) },
            object: TypeToken<List<Any>>() {}.type
        ) as List<Any>
        // The second element of the response array holds the suggestions
        return res[1] as List<String>
    }
}
