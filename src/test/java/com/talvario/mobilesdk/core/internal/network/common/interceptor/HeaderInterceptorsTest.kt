/*
 * Exercises the core's OkHttp interceptors against a MockWebServer, each test building a client
 * with only the interceptors it checks and then reading back what the server received or what the
 * caller got. Header tests check the API key, device id, version and locale headers and how the
 * version string is assembled. Error tests check how several error body shapes become ServerError
 * fields. Session tests use a scripted SessionController to check that a 401 is retried once with
 * a changed session id, is given up when the id is the same, and that no request goes out without
 * a session.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor

import android.content.pm.PackageInfo
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.core.internal.CoreEventBase
import com.talvario.mobilesdk.core.internal.CoreEventSingleton
import com.talvario.mobilesdk.core.internal.DefaultLocaleProvider
import com.talvario.mobilesdk.core.internal.PackageVersionInfo
import com.talvario.mobilesdk.core.internal.SdkInfoRegistryImpl
import com.talvario.mobilesdk.core.internal.ServerTimeInterceptor
import com.talvario.mobilesdk.core.internal.SessionController
import com.talvario.mobilesdk.core.internal.SessionToken
import com.talvario.mobilesdk.core.internal.util.UserAgentProvider
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeaderInterceptorsTest {

    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /**
     * applicationVersion is set to 3.1 here, so it supplies the first part of the version header
     * instead of the package version.
     */
    private fun configuration() =
        CmtCoreConfiguration(applicationVersion = "3.1", apiKey = "api-key-1", serverUrl = server.url("/").toString())

    /**
     * Fixed ids make the device id header predictable; regeneration does nothing here.
     */
    private val appInfo = object : AppInfoManager {
        override suspend fun deviceId() = "device-1"
        override suspend fun installId() = "install-1"
        override suspend fun regenerateInstallId() {}
    }

    /** A session controller whose token changes once [tokens] is advanced. */
    private class Sessions(vararg ids: String?) : SessionController {
        /**
         * Each id becomes a token for user "user" with short id 7; a null id becomes a null token,
         * which means no session.
         */
        val tokens = ids.map { id -> id?.let { SessionToken(it, null, "user", 7L, emptyMap()) } }.toMutableList()
        /**
         * Counts getToken calls so that each call can step to the next token.
         */
        var reads = 0
        override suspend fun activate(token: SessionToken) {}
        override fun observeSession(): Flow<CoreEventBase> = flowOf(CoreEventSingleton.INSTANCE)
        override suspend fun terminate() {}
        override suspend fun refreshSessionId(newSessionId: String) {}
        /**
         * Each call returns the next token and stays on the last one once the list runs out. With
         * two ids, reads 0 and 1 return the first and second token, and every later read returns
         * the second again; with Sessions(null), every read returns null.
         */
        override suspend fun getToken(): SessionToken? = tokens[minOf(reads++, tokens.size - 1)]
    }

    /**
     * execute runs the call synchronously, so exceptions thrown by interceptors reach the test
     * directly.
     */
    private fun get(client: OkHttpClient) = client.newCall(Request.Builder().url(server.url("/mobile/v3/get_profile")).build()).execute()

    @Test
    fun commonHeadersCarryApiKeyDeviceIdVersionAndLocale() {
        server.enqueue(MockResponse().setBody("{}"))
        // The registered version 9.9.9 appears in the header in place of the SDK version name
        // 8.3.0, giving 3.1/android/9.9.9.
        val registry = SdkInfoRegistryImpl().apply { addSdkInfo("c-sdk", "9.9.9") }
        // The empty PackageInfo has no versionName, which does not matter here because the
        // configuration supplies 3.1.
        val version = UserAgentProvider(configuration(), "8.3.0", PackageVersionInfo(PackageInfo()), registry)
        val client = OkHttpClient.Builder()
            .addInterceptor(CommonHeadersInterceptor(configuration(), appInfo, version, DefaultLocaleProvider()))
            .build()

        get(client).close()

        val request = server.takeRequest()
        assertEquals("api-key-1", request.getHeader("X-Cmt-Api-Key"))
        assertEquals("device-1", request.getHeader("X-Cmt-Deviceid"))
        assertEquals("3.1/android/9.9.9", request.getHeader("X-Cmt-Version"))
        assertEquals(Locale.getDefault().toString(), request.getHeader("X-Cmt-Locale"))
    }

    @Test
    fun versionFallsBackToPackageVersionAndSdkVersionName() {
        val packageInfo = PackageInfo().apply { versionName = "1.2.3" }
        val configuration = CmtCoreConfiguration(apiKey = "k", serverUrl = "http://localhost/")
        val version = UserAgentProvider(configuration, "8.3.0", PackageVersionInfo(packageInfo), SdkInfoRegistryImpl())
        // Without applicationVersion the package's versionName 1.2.3 is used, and with an empty
        // registry the SDK version name 8.3.0 is used: 1.2.3/android/8.3.0.
        assertEquals("1.2.3/android/8.3.0", version.identifier)
    }

    @Test
    fun serverErrorInterceptorMapsMobileV3AndApiV1Bodies() {
        // Three queued answers with three body shapes: mobile v3 JSON, api v1 JSON, and plain
        // text.
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"error_code":5,"error_message":"WRONG_AUTH_CODE"}"""))
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"error_code_str":"NOT_FOUND","error_detail":{"description":"no drive"}}"""))
        server.enqueue(MockResponse().setResponseCode(500).setBody("oops"))
        val client = OkHttpClient.Builder().addInterceptor(ServerErrorInterceptor()).build()

        // In the mobile v3 shape, details take error_code 5 and error_message directly from the
        // body.
        val v3 = expectServerError { get(client) }
        assertEquals(400, v3.httpErrorCode)
        assertEquals(5, v3.details?.errorCode)
        assertEquals("WRONG_AUTH_CODE", v3.details?.errorMessage)

        // The api v1 shape has no numeric code, so details use the HTTP status 404 as errorCode,
        // error_code_str as errorMessage and error_detail.description as errorDetails.
        val v1 = expectServerError { get(client) }
        assertEquals(404, v1.details?.errorCode)
        assertEquals("NOT_FOUND", v1.details?.errorMessage)
        assertEquals("no drive", v1.details?.errorDetails)

        // A body that is not JSON gives null details, while the raw text is kept in errorBodyText
        // and the status in httpErrorCode.
        val plain = expectServerError { get(client) }
        assertEquals(500, plain.httpErrorCode)
        assertEquals("oops", plain.errorBodyText)
        assertNull(plain.details)
    }

    @Test
    fun serverTimeHeaderIsPublishedWhenNumeric() {
        // One numeric header value and one that is not; only the numeric value is passed to the
        // callback.
        server.enqueue(MockResponse().setHeader("X-Cmt-Timestamp", "1700000000").setBody("{}"))
        server.enqueue(MockResponse().setHeader("X-Cmt-Timestamp", "soon").setBody("{}"))
        val times = mutableListOf<Long>()
        val client = OkHttpClient.Builder().addInterceptor(ServerTimeInterceptor { times += it }).build()

        get(client).close()
        get(client).close()

        // Exactly one value arrives, so the non-numeric header was dropped rather than reported as
        // an error.
        assertEquals(listOf(1700000000L), times)
    }

    @Test
    fun authHeadersRetryWithTheRefreshedSessionId() {
        // The first answer is a 401 and the second a success; the retry consumes the second.
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"error_code":401,"error_message":"AUTHENTICATION_FAILED"}"""))
        server.enqueue(MockResponse().setBody("{}"))
        // first read: old session; the read after the failure already sees the refreshed one
        val sessions = Sessions("old-session", "new-session")
        // AuthHeadersInterceptor is added first, so it wraps ServerErrorInterceptor and receives
        // the 401 as the ServerError thrown inside it.
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthHeadersInterceptor { sessions })
            .addInterceptor(ServerErrorInterceptor())
            .build()

        get(client).use { assertEquals(200, it.code) }

        // Requests are recorded in order: the original carried the old session id and the retry
        // carried the new one.
        assertEquals("old-session", server.takeRequest().getHeader("X-Cmt-Session-id"))
        assertEquals("new-session", server.takeRequest().getHeader("X-Cmt-Session-id"))
    }

    @Test
    fun authHeadersGiveUpWhenTheSessionIdDidNotChange() {
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"error_code":401,"error_message":"AUTHENTICATION_FAILED"}"""))
        // With a single id every read returns the same session. After the 401 the id is unchanged,
        // so no retry is sent; requestCount stays 1 and the ServerError reaches the caller.
        val sessions = Sessions("same-session")
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthHeadersInterceptor { sessions })
            .addInterceptor(ServerErrorInterceptor())
            .build()

        val error = expectServerError { get(client) }
        assertEquals(401, error.httpErrorCode)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun authHeadersRefuseToSendWithoutASession() {
        // A controller whose token is null makes the interceptor throw NotAuthenticatedError
        // before anything reaches the server.
        val client = OkHttpClient.Builder().addInterceptor(AuthHeadersInterceptor { Sessions(null) }).build()
        try {
            get(client)
            fail("expected NotAuthenticatedError")
        } catch (e: NotAuthenticatedError) {
            assertEquals(0, server.requestCount)
        }
    }

    /**
     * Returns the caught ServerError. Since fail is typed as returning Unit, the throw after it
     * lets the function end on every path without a return value.
     */
    private fun expectServerError(block: () -> Unit): ServerError {
        try {
            block()
        } catch (e: ServerError) {
            return e
        }
        fail("expected ServerError")
        throw AssertionError()
    }
}
