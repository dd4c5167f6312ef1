/*
 * Shares one Gson and one OkHttp client across the app. The client's interceptor reads
 * nedium.server on every request, so a test can repoint or restore it between calls.
 */
package gh.cloneconf.nedium

import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

object Singleton {
    val gson = Gson()

    /**
     * With the system property nedium.server set (e.g. http://127.0.0.1:8765), every request goes to that server,
     * its path and query kept.
     */
    val okhttp: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request()
            val server = System.getProperty("nedium.server")?.toHttpUrl()
                ?: return@addInterceptor chain.proceed(request)
            // Only the scheme, host and port change: a request for /search/posts?page=2 keeps that
            // path and query on the set server.
            val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
            chain.proceed(request.newBuilder().url(url).build())
        }
        .build()
}
