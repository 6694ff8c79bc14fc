package api

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.talribex.community.service.UriSerializer
import config.Environment
import config.Host
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * The Retrofit client of the app's server ([Host.Domo]): one OkHttpClient and one Gson for every
 * service. The login token travels in the `Authorization: Bearer <token>` header: the one given,
 * else the signed-in user's; with neither the request is sent anonymously. Dates are written and read as `yyyy-MM-dd'T'HH:mm:ssZ`,
 * [Uri]s as strings.
 */
object DomoApi {
    const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"

    val gson: Gson = GsonBuilder()
        .registerTypeHierarchyAdapter(Uri::class.java, UriSerializer())
        .setDateFormat(DATE_FORMAT)
        .create()

    val client: OkHttpClient = OkHttpClient()

    /** The signed-in user's token, sent when a call gives none; the user center sets it at init. */
    var currentToken: () -> String? = { null }

    private val jsonType = "application/json; charset=UTF-8".toMediaType()

    /**
     * Request bodies are written by their runtime class, so a body declared as a base type (for
     * example ReportBase) keeps the fields of its subclass.
     */
    private val bodyConverter = object : Converter.Factory() {
        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody> = Converter<Any, RequestBody> { gson.toJson(it).toRequestBody(jsonType) }
    }

    /** A Retrofit on [baseUrl] (the Domo server unless given) sending [token] or the signed-in user's. */
    fun retrofit(token: String?, baseUrl: String = Environment.baseUrl(Host.Domo)): Retrofit {
        val httpClient = client.newBuilder()
            .addInterceptor { chain ->
                val request = chain.request()
                val bearer = token ?: currentToken()
                chain.proceed(
                    if (bearer == null) request
                    else request.newBuilder().header("Authorization", "Bearer $bearer").build()
                )
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            // Answers reach the callers on the main thread, as Retrofit gives them on Android on any VM.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(bodyConverter)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }
}
