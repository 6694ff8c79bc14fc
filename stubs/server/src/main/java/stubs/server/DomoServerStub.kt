/*
 * Stand-in for the app's own API server (user center, community, AI creation, purchase, upload
 * storage and smart-link services), which cannot be had here. It listens on loopback, answers the
 * paths of the app's Retrofit interfaces (api.DomoService under /v1/ and /v2/, NotificationService
 * under /v2/, DomoAuthApi, PayApi, OssTokenService, LanroraService) and keeps its state in memory, so
 * that what one call writes the next reads. Sign-in, the AI renderer and billing are not rebuilt: an
 * SMS code is issued and that same code is accepted, a generation ends in a plain placeholder image,
 * and every payment answers unpaid. Written from the app's callers and interfaces only.
 * Start: DomoServerStub.start(port) (0 = a free port) answers the port; main prints the base URL.
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/** An answer with a non-zero code, sent as `{"code": N, "data": {...}}` with HTTP [status]. */
class ApiError(val code: Int, val status: Int = 400, val data: JsonObject = JsonObject()) : RuntimeException("code $code")

/** An answer sent as it is, not wrapped in `{"code":0,"data":...}`. */
class Raw(val bytes: ByteArray, val contentType: String = "application/json; charset=UTF-8")

/** One request: path parameters, query, JSON body and the caller's uid (from its Bearer token). */
class Req(
    val path: Map<String, String>,
    private val query: Map<String, List<String>>,
    val bytes: ByteArray,
    val uid: Int?,
    val base: String
) {
    val body: JsonObject by lazy {
        runCatching { JsonParser.parseString(String(bytes)).asJsonObject }.getOrNull() ?: JsonObject()
    }

    fun p(name: String) = path.getValue(name)
    fun q(name: String) = query[name]?.firstOrNull()
    fun qs(name: String) = query[name].orEmpty()
    fun qi(name: String, default: Int) = q(name)?.toIntOrNull() ?: default

    /** The signed-in user; a request without a valid token answers HTTP 401. */
    val me: User get() = uid?.let { DomoServerStub.state.users[it] } ?: throw ApiError(401, 401)

    /** A body field by its JSON name, or by the camelCase form of that name. */
    fun v(name: String): JsonElement? =
        (body.get(name) ?: body.get(camel(name)))?.takeUnless { it.isJsonNull }

    fun s(name: String) = v(name)?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
    /** A required body field; a request without it answers HTTP 400. */
    fun need(name: String) = s(name) ?: throw ApiError(400)
    fun i(name: String) = v(name)?.asInt
    fun b(name: String) = v(name)?.asBoolean
    fun list(name: String): List<JsonElement> = v(name)?.takeIf { it.isJsonArray }?.asJsonArray?.toList().orEmpty()

    private fun camel(s: String) = s.replace(Regex("_([a-z])")) { it.groupValues[1].uppercase() }
}

private class Route(val method: String, pattern: String, val handler: (Req) -> Any?) {
    val names = Regex("\\{(\\w+)(?:\\.\\.\\.)?}").findAll(pattern).map { it.groupValues[1] }.toList()
    /** `{name}` matches one path segment, `{name...}` the rest of the path. */
    val regex = Regex(pattern.replace(Regex("\\{\\w+\\.\\.\\.}"), "(.+)").replace(Regex("\\{\\w+}"), "([^/]+)"))
}

object DomoServerStub {
    val gson: Gson = GsonBuilder().create()
    var state = State()
        private set
    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null

    /** A route of the app's API under both versions, `/v1/<path>` and `/v2/<path>`. */
    fun api(method: String, path: String, handler: (Req) -> Any?) {
        routes += Route(method, "/v[12]/$path", handler)
    }

    /** A route at the host root. */
    fun root(method: String, path: String, handler: (Req) -> Any?) {
        routes += Route(method, path, handler)
    }

    init {
        AccountRoutes.register(this)
        PostRoutes.register(this)
        CommunityRoutes.register(this)
        UserRoutes.register(this)
        ServiceRoutes.register(this)
    }

    /** Starts on 127.0.0.1:[port] (0: a free port) with a fresh state; answers the port. */
    @JvmStatic
    @JvmOverloads
    fun start(port: Int = 0): Int {
        stop()
        state = State()
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { handle(it) }
        http.executor = Executors.newCachedThreadPool()
        http.start()
        server = http
        return http.address.port
    }

    @JvmStatic
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The base URL the app's server setting takes, ending in "/". */
    @JvmStatic
    fun baseUrl(): String = "http://127.0.0.1:${server!!.address.port}/"

    @JvmStatic
    fun main(args: Array<String>) {
        start(args.firstOrNull()?.toInt() ?: 0)
        println(baseUrl())
    }

    private fun handle(exchange: HttpExchange) {
        val (status, out) = try {
            answer(exchange)
        } catch (e: ApiError) {
            e.status to Raw(gson.toJson(JsonObject().apply {
                addProperty("code", e.code); add("data", e.data)
            }).toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            500 to Raw("""{"code":500}""".toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", out.contentType)
        exchange.sendResponseHeaders(status, if (out.bytes.isEmpty()) -1 else out.bytes.size.toLong())
        exchange.responseBody.use { it.write(out.bytes) }
    }

    private fun answer(exchange: HttpExchange): Pair<Int, Raw> {
        val path = exchange.requestURI.rawPath
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .map { it.substringBefore('=').decode() to it.substringAfter('=', "").decode() }
            .groupBy({ it.first }, { it.second })
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val base = "http://${exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1"}/"
        for (route in routes) {
            if (route.method != exchange.requestMethod) continue
            val match = route.regex.matchEntire(path) ?: continue
            val params = route.names.zip(match.groupValues.drop(1).map { it.decode() }).toMap()
            val bytes = exchange.requestBody.readBytes()
            val req = Req(params, query, bytes, synchronized(state) { state.tokens[token] }, base)
            val result = synchronized(state) { route.handler(req) }
            return 200 to when (result) {
                is Raw -> result
                is ApiError -> throw result
                else -> Raw(gson.toJson(JsonObject().apply {
                    addProperty("code", 0)
                    if (result != null && result != Unit) add("data", json(result))
                }).toByteArray())
            }
        }
        throw ApiError(404, 404)
    }

    private fun String.decode() = URLDecoder.decode(this, "UTF-8")
}

/** [value] as JSON: a JsonElement as it is, anything else through Gson. */
fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    is Map<*, *> -> JsonObject().apply { value.forEach { (k, v) -> add(k.toString(), json(v)) } }
    is Iterable<*> -> com.google.gson.JsonArray().apply { value.forEach { add(json(it)) } }
    else -> DomoServerStub.gson.toJsonTree(value)
}

/** A JSON object of the pairs; null values are left out. */
fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
    pairs.forEach { (k, v) -> if (v != null) add(k, json(v)) }
}

/** The app's date format (api.DomoApi.DATE_FORMAT). */
fun date(millis: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(Date(millis))

/**
 * One page of [items]: the app sends in "page" the number of items it already shows ("size" of them
 * follow), or "offset"/"limit".
 */
fun <T> Req.page(items: List<T>): List<T> {
    val size = qi("size", -1)
    val (from, count) = if (size > 0) qi("page", 0) to size else qi("offset", 0) to qi("limit", 20)
    return items.drop(from).take(count)
}
