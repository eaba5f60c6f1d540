package com.talvario.sdk.internal.user

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talvario.mobilesdk.core.api.CmtCoreTest
import com.talvario.sdk.CoreProfileDataStoreSharedPrefs
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.internal.di.OneCmtCoreModule
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepositoryImpl
import com.talvario.sdk.internal.profile.ProfileSetter
import com.talvario.sdk.security.OneCmtSecretsProvider
import com.talvario.sdk.types.AuthPinRequest
import com.talvario.sdk.types.AuthPinResponse
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.types.DeauthorizeDeviceResponse
import com.talvario.sdk.types.RequestPinRequest
import com.talvario.sdk.types.RequestPinResponse
import com.talvario.sdk.types.ServiceConfiguration
import com.talvario.sdk.util.DispatchersImpl
import com.talvario.sdk.util.OneCmtErrorConverterImpl
import com.talvario.sdk.util.SdkPreferences
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.security.Provider
import java.security.Security
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Sign-in through the SDK's user manager follows the core's authentication, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own: the core starts once per class loader, and CmtCoreTest starts it too
@Config(instrumentedPackages = ["com.talvario.sdk.internal.user"])
class UserManagerOneCmtTest {

    private val server = StubServer.start(0, StubServer.sampleData())

    @After
    fun tearDown() {
        server.stop()
        // the JVM's providers outlive this sandbox: a later test's sandbox can't use this one's key store classes
        Security.removeProvider("AndroidKeyStore")
    }

    private fun <T : Any> observer(sink: (Any) -> Unit) = object : Observer<T> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(t: T) = sink(t)
        override fun onError(e: Throwable) = sink(e)
        override fun onComplete() {}
    }

    /** Runs the main looper until [done] holds, 20 s at most. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Calls [start] with an observer and runs the main looper until the answer arrives. */
    private fun <T : Any> await(start: (Observer<T>) -> Boolean): T {
        var result: Any? = null
        assertTrue(start(observer { result = it }))
        waitFor { result != null }
        (result as? Throwable)?.let { throw it }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    @Test
    fun signInFollowsTheCoreAndSignOutEndsIt() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "software keystore for tests") {
                init {
                    put("KeyStore.AndroidKeyStore", CmtCoreTest.SoftKeyStore::class.java.name)
                    put("KeyGenerator.AES", CmtCoreTest.SoftKeyGenerator::class.java.name)
                }
            })
        }
        val app = RuntimeEnvironment.getApplication()
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        SdkPreferences.init(app)
        val service = ServiceConfiguration(server.url(), "api-key-1", null, false, null)
        // as the SDK's start does: the app server's endpoint and key kept in the SDK's settings
        val config = Configuration(app).apply { setService(service) }
        val core = OneCmtCoreModule.provideCmtCore(app, service, config)
        val holder = OneCmtCoreModule.provideCoreTmInternalApi(core)
        val auth = OneCmtCoreModule.provideAuthenticationManager(core)
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val dispatchers = DispatchersImpl()
        val secrets = OneCmtSecretsProvider(auth, scope, dispatchers)
        val prefs = SdkPreferences.get(app)
        val setter = ProfileSetter(CoreProfileDataStoreSharedPrefs(secrets, prefs, config), UbiEligibilityRepositoryImpl(prefs, scope), config)
        val users = UserManagerOneCmt(
            auth, OneCmtCoreModule.provideSessionActivator(holder), OneCmtCoreModule.provideAuthUserProfileManager(holder),
            secrets, scope, dispatchers, PassThruRequester(app, config, secrets), config, OneCmtErrorConverterImpl(), setter,
        )
        assertFalse(users.isAuthenticated)
        // the app hears of each sign-in and sign-out by a local broadcast of the short user id
        val heard = mutableListOf<Long>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { heard += intent.getLongExtra("short_user_id", -1) }
        }, IntentFilter(BroadcastSender.ACTION_AUTH_STATE_CHANGED))
        OneCmtAuthStateChangeNotifierImpl(auth, BroadcastSender(LocalBroadcastManager.getInstance(app))).runIn(scope)

        await<RequestPinResponse> { users.requestPin(RequestPinRequest().apply { email = "driver@example.com" }, it) }
        val signedIn = await<AuthPinResponse<CoreProfile>> {
            users.authenticatePin(AuthPinRequest(server.pinFor("driver@example.com")).apply { email = "driver@example.com" }, it)
        }
        assertTrue(users.isAuthenticated)
        assertEquals(signedIn.sessionId, secrets.sessionId)
        assertEquals(signedIn.profile.shortUserId, users.userID)
        // a second sign-in is refused while one stands
        assertFalse(users.requestPin(RequestPinRequest().apply { email = "driver@example.com" }, observer {}))

        // signing out tells the server, then ends the core's session; the state the manager reads
        // follows the core a moment later
        await<DeauthorizeDeviceResponse> { users.deauthorize(it) }
        waitFor { !users.isAuthenticated && heard.lastOrNull() == 0L }
        assertEquals(0L, users.userID)
        assertEquals(listOf(0L, signedIn.profile.shortUserId, 0L), heard)
    }
}
