// A stand-in, on loopback, for the bralarel site (search and post GraphQL endpoint, image CDN)
// and for the Google and DuckDuckGo search-suggestion services, used by the tests and the start
// command. Every answer is computed from the posts in the classpath resource /posts.json and the
// request.
package stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class StubServer(port: Int = 0) {
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val posts: List<JsonObject> = readPosts()
    private val executor = Executors.newCachedThreadPool()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.executor = executor
        server.start()
    }

    val url: String = "http://127.0.0.1:${server.address.port}"

    fun stop() {
        server.stop(0)
        executor.shutdown()
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        val params = parseQuery(exchange.requestURI.rawQuery)
        val q = params["q"] ?: ""
        when {
            method == "GET" && path == "/search/posts" ->
                sendJson(exchange, search(q, params["page"]?.toIntOrNull() ?: 1))
            method == "POST" && path == "/_/graphql" -> {
                val body = JsonParser.parseString(exchange.requestBody.reader(Charsets.UTF_8).readText())
                val id = (body as? JsonObject)?.getAsJsonObject("variables")?.get("id")
                    ?.takeIf { it.isJsonPrimitive }?.asString
                sendJson(exchange, JsonObject().apply { add("data", JsonObject().apply { add("post", post(id)) }) })
            }
            // The suggestions are the titles of the stored posts that contain q, not the live
            // popular-query suggestions that the Google service gives. The answer keeps that
            // service's [query, [suggestions]] array shape.
            method == "GET" && path == "/complete/search" ->
                sendJson(exchange, JsonArray().apply {
                    add(q)
                    add(JsonArray().apply { titlesContaining(q).forEach { add(it) } })
                })
            // The same title list is sent in DuckDuckGo's shape, an array of objects each holding
            // one phrase. It is not that service's own suggestions.
            method == "GET" && path == "/ac/" ->
                sendJson(exchange, JsonArray().apply {
                    titlesContaining(q).forEach { add(JsonObject().apply { addProperty("phrase", it) }) }
                })
            method == "GET" && path.startsWith("/fit/c/") ->
                sendImage(exchange, path.removePrefix("/fit/c/").split("/", limit = 3))
            else -> send(exchange, 404, "text/plain; charset=utf-8", "not found".toByteArray())
        }
    }

    // Posts whose title, subtitle or paragraph texts contain every word of q; 5 a page.
    private fun search(q: String, page: Int): JsonObject {
        val words = q.lowercase(Locale.ROOT).split(Regex("\\s+")).filter { it.isNotEmpty() }
        val matches = posts.filter { post -> words.all { searchableText(post).contains(it) } }
        val from = (page.coerceAtLeast(1) - 1) * PAGE_SIZE
        val value = JsonArray()
        matches.drop(from).take(PAGE_SIZE).forEach { post ->
            value.add(JsonObject().apply {
                add("id", post["id"])
                add("title", post["title"])
                add("desc", post["subtitle"])
            })
        }
        val paging = JsonObject()
        if (matches.size > from + PAGE_SIZE) {
            paging.add("next", JsonObject().apply { addProperty("page", page.coerceAtLeast(1) + 1) })
        }
        val payload = JsonObject().apply { add("value", value); add("paging", paging) }
        return JsonObject().apply { add("payload", payload) }
    }

    private fun post(id: String?): JsonElement {
        val post = posts.firstOrNull { it["id"].asString == id } ?: return JsonNull.INSTANCE
        val bodyModel = JsonObject().apply { add("paragraphs", post["paragraphs"]) }
        return JsonObject().apply {
            add("id", post["id"])
            add("title", post["title"])
            add("content", JsonObject().apply { add("bodyModel", bodyModel) })
        }
    }

    private fun titlesContaining(q: String): List<String> =
        posts.map { it["title"].asString }.filter { it.contains(q, ignoreCase = true) }

    private fun searchableText(post: JsonObject): String {
        val texts = post["paragraphs"].asJsonArray.mapNotNull { (it as JsonObject)["text"]?.asString }
        val all = listOf(post["title"].asString, post["subtitle"].asString) + texts
        return all.joinToString("\n").lowercase(Locale.ROOT)
    }

    // A w x h PNG filled with one colour derived from the image id.
    private fun sendImage(exchange: HttpExchange, parts: List<String>) {
        val width = parts.getOrNull(0)?.toIntOrNull()
        val height = parts.getOrNull(1)?.toIntOrNull()
        val id = parts.getOrNull(2)
        if (width == null || height == null || id == null || width <= 0 || height <= 0) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".toByteArray())
            return
        }
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val colour = id.hashCode() and 0xFFFFFF
        for (y in 0 until height) for (x in 0 until width) image.setRGB(x, y, colour)
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        send(exchange, 200, "image/png", png)
    }

    private fun sendJson(exchange: HttpExchange, json: JsonElement) =
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(json).toByteArray(Charsets.UTF_8))

    private fun send(exchange: HttpExchange, status: Int, contentType: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun parseQuery(rawQuery: String?): Map<String, String> =
        (rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate { pair ->
            val key = pair.substringBefore("=")
            val value = if ("=" in pair) pair.substringAfter("=") else ""
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun readPosts(): List<JsonObject> {
        val stream = StubServer::class.java.getResourceAsStream("/posts.json")
            ?: error("posts.json is not on the class path")
        return stream.reader(Charsets.UTF_8).use { reader ->
            JsonParser.parseReader(reader).asJsonArray.map { it.asJsonObject }
        }
    }

    companion object {
        private const val PAGE_SIZE = 5

        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(args.getOrNull(0)?.toIntOrNull() ?: 0)
            println(server.url)
        }
    }
}
