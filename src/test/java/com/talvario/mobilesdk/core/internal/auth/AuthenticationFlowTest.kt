/*
 * Drives AuthenticationManagerImpl end to end against a MockWebServer. Requests go through
 * Retrofit with ServerErrorInterceptor, the session is stored in an in-memory Room database
 * through SessionManagerImpl, and saved profiles are collected in a list. Tests queue canned JSON
 * answers in the order the calls will consume them, call login, refreshSessionId, requestPin or
 * logout, and then inspect the recorded request paths and bodies, the manager's state flow and the
 * stored token. Server error bodies must surface as typed errors, and invalid identifiers must
 * fail before any request is sent.
 */
package com.talvario.mobilesdk.core.internal.auth

import androidx.room.Room
import com.talvario.mobilesdk.core.api.auth.error.AccountNotFoundError
import com.talvario.mobilesdk.core.api.auth.error.InvalidPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidUserIdentifierError
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.internal.AuthApi
import com.talvario.mobilesdk.core.internal.AuthUserProfile
import com.talvario.mobilesdk.core.internal.AuthUserProfileStore
import com.talvario.mobilesdk.core.internal.SessionRefreshApi
import com.talvario.mobilesdk.core.internal.SessionTokenRepositoryImpl
import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase
import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor
import com.talvario.mobilesdk.core.internal.session.SessionManagerImpl
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@RunWith(RobolectricTestRunner::class)
class AuthenticationFlowTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, scope, database
     * and profile list.
     */
    private val server = MockWebServer()
    private val scope = CoroutineScope(SupervisorJob())
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UnencryptedCoreDatabase::class.java).build()
    /**
     * Records every profile the manager hands to the store, so a test can check that exactly one
     * was saved and what it held.
     */
    private val profiles = mutableListOf<AuthUserProfile>()

    /**
     * The lenient Json settings let canned bodies carry fields the response models may not
     * declare. ServerErrorInterceptor sits in the OkHttp chain, so error responses are handled
     * there before Retrofit converts any body.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .client(OkHttpClient.Builder().addInterceptor(ServerErrorInterceptor()).build())
        .addConverterFactory(Json { ignoreUnknownKeys = true; isLenient = true }.asConverterFactory("application/json".toMediaType()))
        .build()

    /**
     * The same session manager is passed to the auth manager and is also read directly by the
     * tests through getToken, to see what was stored or cleared.
     */
    private val sessionManager = SessionManagerImpl(
        DefaultCoroutineDispatchers(),
        SessionTokenRepositoryImpl(DefaultCoroutineDispatchers(), database.getSessionTokenDao()),
        retrofit.create(SessionRefreshApi::class.java),
    )

    private val manager = AuthenticationManagerImpl(
        DefaultCoroutineDispatchers(),
        scope,
        retrofit.create(AuthApi::class.java),
        sessionManager,
        object : AuthUserProfileStore {
            override suspend fun saveUserProfile(userProfile: AuthUserProfile) {
                profiles += userProfile
            }
        },
    )

    @After
    fun tearDown() {
        // The scope the manager was given is cancelled first, so work it launched does not outlive
        // the test once the database and server are gone.
        scope.cancel()
        database.close()
        server.shutdown()
    }

    /**
     * Builds a login body with a fixed user and profile (short id 42, tag flag true). Only the
     * session id varies, so a test can tell the login's session from one set later.
     */
    private fun loginAnswer(sessionId: String) =
        MockResponse().setBody("""{"user_id":"user-1","session_id":"$sessionId","profile":{"short_user_id":42,"email":"ann@example.com","tag_user":true}}""")

    @Test
    fun loginWithEmailAndPinStoresTheSessionAndLogoutClearsIt() = runBlocking {
        server.enqueue(loginAnswer("session-1"))

        withTimeout(10_000) { manager.login(UserIdentifier.Email("ann@example.com"), "1234") }

        // takeRequest returns the login call. Its path and JSON body confirm that the email
        // identifier and the PIN go out as the email and auth_code fields.
        val request = server.takeRequest()
        assertEquals("/mobile/v3/login_step2", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"email\":\"ann@example.com\"") && body.contains("\"auth_code\":\"1234\""))
        // Short user id 42 from the profile reaches both the LoggedIn state and the single saved
        // profile. The session id is exposed under the analytic token key sessionId.
        val state = manager.state.first() as AuthenticationState.LoggedIn
        assertEquals("user-1", state.userId)
        assertEquals(42L, state.shortUserId)
        assertEquals("session-1", state.analyticTokens["sessionId"])
        assertEquals(42L, profiles.single().shortUserId)
        assertEquals(true, profiles.single().tagUser)

        withTimeout(10_000) { manager.logout() }

        // After logout the state is LoggedOut again and the session manager holds no token.
        assertEquals(AuthenticationState.LoggedOut, manager.state.first())
        assertEquals(null, sessionManager.getToken())
    }

    @Test
    fun refreshSessionIdKeepsTheUserAndReplacesTheSessionId() = runBlocking {
        server.enqueue(loginAnswer("session-1"))
        // Answers are consumed in queue order: first the login body, then a refresh body carrying
        // only the new session id.
        server.enqueue(MockResponse().setBody("""{"session_id":"session-2"}"""))
        withTimeout(10_000) { manager.login(UserIdentifier.Email("ann@example.com"), "1234") }

        withTimeout(10_000) { manager.refreshSessionId("5678") }

        // The first takeRequest discards the login call, so the next one returns the refresh call.
        server.takeRequest()
        val refresh = server.takeRequest()
        assertEquals("/mobile/v3/refresh_session", refresh.path)
        assertTrue(refresh.body.readUtf8().contains("\"auth_code\":\"5678\""))
        // The stored token keeps user-1 from the login while its session id becomes session-2.
        val token = sessionManager.getToken()!!
        assertEquals("session-2", token.sessionId)
        assertEquals("user-1", token.userId)
    }

    @Test
    fun serverErrorCodesBecomeTypedErrors() = runBlocking {
        // Both answers use the mobile v3 error shape. The assertions below expect error_code 5 to
        // become InvalidPinError and error_code 3 to become AccountNotFoundError.
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"error_code":5,"error_message":"WRONG_AUTH_CODE"}"""))
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"error_code":3,"error_message":"ACCOUNT_NOT_FOUND"}"""))

        expect<InvalidPinError> { manager.login(UserIdentifier.Email("ann@example.com"), "0000") }
        expect<AccountNotFoundError> { manager.requestPin(UserIdentifier.Email("nobody@example.com")) }
        // A failed login leaves no token behind.
        assertEquals(null, sessionManager.getToken())
    }

    @Test
    fun blankIdentifierIsRejectedBeforeAnyRequest() = runBlocking {
        // A blank email and a short user id of 0 are both rejected. A requestCount of 0 shows the
        // checks run before any network call.
        expect<InvalidUserIdentifierError> { manager.requestPin(UserIdentifier.Email(" ")) }
        expect<InvalidUserIdentifierError> { manager.login(UserIdentifier.ShortUserId(0), "1234") }
        assertEquals(0, server.requestCount)
    }

    /**
     * The function is inline with reified T, so the catch can test the error with `is` and
     * suspending calls inside block work. Any other throwable is rethrown, and fail runs only when
     * block returns without throwing.
     */
    private suspend inline fun <reified T : Throwable> expect(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            if (e is T) return
            throw e
        }
        fail("expected ${T::class.java.simpleName}")
    }
}
