/*
 * Runs PassThruRequester against a local HTTP server with two canned endpoints. One answers 200
 * with a small JSON body, the other answers 400 with an error body and records the request
 * headers. The tests check the plain response and how an error body becomes an exception. They
 * also check that a body which cannot be parsed into the requested type ends an observer with
 * onError alone.
 */
package com.talvario.sdk

import android.content.ComponentName
import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerResponseException
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.ServiceConfiguration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class PassThruRequesterTest {
    private lateinit var server: HttpServer
    private val seenHeaders = mutableMapOf<String, String?>()

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which requester() later reads from
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/mobile/v3/login_step2") { exchange ->
            seenHeaders["key"] = exchange.requestHeaders.getFirst("X-Cmt-Api-Key")
            // getFirst yields null for a missing header, so an unsent session id is stored as
            // null.
            seenHeaders["session"] = exchange.requestHeaders.getFirst("X-Cmt-Session-id")
            val body = """{"error_code":5,"error_message":"Wrong PIN","error_info":{"conflict_fields":["email"]}}"""
                .toByteArray()
            // The declared length matches the body, so the client receives a fixed-length
            // response.
            exchange.sendResponseHeaders(400, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/mobile/v3/target_score") { exchange ->
            val body = """{"target":80}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun requester(): PassThruRequester {
        val context = RuntimeEnvironment.getApplication()
        val configuration = Configuration(context)
        // Points the service at the local server, with the key the error test expects back as a
        // header.
        configuration.setService(
            ServiceConfiguration(
                "http://127.0.0.1:${server.address.port}/",
                "test-key",
                OkHttpClient(),
                false,
                ComponentName(context, "x.Service"),
            )
        )
        return PassThruRequester(context, configuration, null)
    }

    @Test
    fun answersWithCodeAndBodyAtTheConfiguredEndpoint() {
        val requester = requester()
        // a logout clears the SDK's working settings; the app server's address outlives it
        com.talvario.sdk.util.SdkPreferences.get(RuntimeEnvironment.getApplication()).edit().clear().commit()
        val response = requester.synchronousRequest(
            PassThruRequester.REQUEST_METHOD.GET, "/mobile/v3/target_score", null, null, null, false
        )
        assertEquals(200, response.httpCode)
        assertEquals("""{"target":80}""", response.response)
    }

    @Test
    fun errorBodyBecomesAppServerResponseException() {
        try {
            // fail throws an AssertionError, which this catch does not take, so a call that
            // returns normally fails the test.
            requester().synchronousRequest(
                PassThruRequester.REQUEST_METHOD.POST, "/mobile/v3/login_step2", null, null, "{}", false
            )
            fail("expected AppServerResponseException")
        } catch (e: AppServerResponseException) {
            assertEquals(400, e.httpCode)
            // The test expects error_code 5 to map to WRONG_AUTH_CODE and error_info's list to be
            // carried over as conflictFields.
            assertEquals(AppServerErrorCode.WRONG_AUTH_CODE, e.errorCode)
            assertEquals("Wrong PIN", e.errorMessage)
            assertEquals(listOf("email"), e.errorInfo?.conflictFields)
        }
        assertEquals("test-key", seenHeaders["key"])
        assertNull(seenHeaders["session"])
    }

    @Test
    fun anAnswerThatDoesNotParseEndsTheListenerWithOnErrorAlone() {
        val events = mutableListOf<String>()
        val listener = object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: Any) { events += "next" }
            override fun onError(e: Throwable) { events += "error" }
            override fun onComplete() { events += "complete" }
        }
        // The source emits valid JSON and then completes, but the requested type is a list of
        // strings, so parsing fails. Only "error" is expected, so neither onNext nor the source's
        // completion may reach the listener.
        Observable.create<String> { it.onNext("""{"target":80}"""); it.onComplete() }.subscribe(
            PassThruRequester.createResponseObserver(requester(), "/mobile/v3/target_score",
                object : TypeToken<List<String>>() {}.type, Gson(), listener, null)
        )
        assertEquals(listOf("error"), events)
    }
}
