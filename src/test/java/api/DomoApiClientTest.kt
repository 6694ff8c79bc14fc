/*
 * Runs the app's API client against a real HTTP server on loopback. Every request is recorded into
 * a queue, and each answer uses the status and body the test sets. Before each test, domoServer is
 * pointed at that server, and it is restored afterwards. Callbacks are awaited by idling the main
 * looper until a result arrives.
 */
package api

import android.app.Application
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.domo.usercenter.ApiServiceFactory
import com.sun.net.httpserver.HttpServer
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.RebindingCode
import com.talribex.community.service.model.SendSMSBody
import com.talribex.community.usercenter.model.CancellableResult
import config.AppEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The app's client against a plain HTTP server on loopback: what goes out, what the callback gets. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DomoApiClientTest {
    /**
     * One recorded request: the method and path, the body text and the Authorization header, if
     * any.
     */
    private class Received(val request: String, val body: String, val authorization: String?)

    /**
     * Thread-safe, because the server handler runs on its own thread while the test reads on the
     * main thread.
     */
    private val received = LinkedBlockingQueue<Received>()
    /**
     * Each test sets these before making a call; the handler reads them when it answers.
     */
    private var status = 200
    private var answer = """{"code":0}"""
    private lateinit var server: HttpServer
    /**
     * Saved at construction so stopServer can undo the redirection.
     */
    private val defaultServer = AppEnvironment.domoServer

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, read back below through server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            received.add(Received(
                "${exchange.requestMethod} ${exchange.requestURI.path}",
                exchange.requestBody.readBytes().decodeToString(),
                exchange.requestHeaders.getFirst("Authorization")
            ))
            // The length is sent in bytes, not characters, so the client reads the body to its
            // exact end.
            val bytes = answer.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The trailing slash lets relative API paths resolve under this server.
        AppEnvironment.domoServer = "http://127.0.0.1:${server.address.port}/"
    }

    @After
    fun stopServer() {
        server.stop(0)
        AppEnvironment.domoServer = defaultServer
    }

    /** Idles the main looper, where Retrofit delivers callbacks, until [done] holds a value. */
    private fun <T> awaitCallback(done: LinkedBlockingQueue<T>): T {
        // 250 rounds of up to 20ms each give roughly five seconds before the test fails.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            done.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("no callback")
    }

    @Test
    fun sendSmsPostsThePhoneNumberAndReportsSuccess() {
        val done = LinkedBlockingQueue<String>()
        DomoApiClient.sendSms(SendSMSBody("86", "13800000000"), { done.add("success") }, { t, _ -> done.add("failure $t") })

        assertEquals("success", awaitCallback(done))
        // The request was handled before the callback fired, so it is already in the queue.
        val request = received.poll(1, TimeUnit.SECONDS)!!
        assertEquals("POST /v2/sms/send", request.request)
        assertTrue(request.body, request.body.contains("\"13800000000\""))
        // Sending an SMS carries no Authorization header.
        assertNull(request.authorization)
    }

    @Test
    fun sendSmsErrorBodyCodeReachesFailureAsItsErrorCode() {
        // A 400 status with a code in its body: the failure callback gets that code, not just the
        // error.
        status = 400
        answer = """{"code":6003}"""
        val done = LinkedBlockingQueue<Any>()
        DomoApiClient.sendSms(SendSMSBody("86", "13800000000"), { done.add("success") }, { _, code -> done.add(code ?: "no code") })

        // Code 6003 in the body is expected to arrive as PHONE_NUMBER_HAS_BEEN_USED.
        assertEquals(RebindingCode.PHONE_NUMBER_HAS_BEEN_USED, awaitCallback(done))
    }

    @Test
    fun userCenterCallsSendTheLoginTokenAsBearer() {
        val done = LinkedBlockingQueue<Int>()
        // Services from this factory carry the given login token on their calls.
        ApiServiceFactory.createService("token-1").getCancellable().enqueue(
            object : DomoSimpleCallback<DomoResult<CancellableResult>>() {
                override fun onSuccess(body: DomoResult<CancellableResult>) {
                    done.add(body.code)
                }

                override fun onError(t: Throwable) {
                    done.add(-1)
                }
            })

        assertEquals(0, awaitCallback(done))
        val request = received.poll(1, TimeUnit.SECONDS)!!
        assertEquals("POST /user/cancellable", request.request)
        // The token is sent as a Bearer credential.
        assertEquals("Bearer token-1", request.authorization)
    }
}
