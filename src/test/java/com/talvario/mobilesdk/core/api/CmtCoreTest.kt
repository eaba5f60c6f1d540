/*
 * Runs the core SDK end to end against a local stub server. It covers initialization, PIN login
 * with a wrong and then a right PIN, session refresh, install and device ids, refusal of a second
 * initialize, logout, and registration. Keystore access goes to a software AndroidKeyStore
 * provider registered for the test, whose key store and key generator share one static key map.
 * The auth state flow is awaited after each step, and the server's record of posted requests is
 * checked for headers and body content.
 */
package com.talvario.mobilesdk.core.api

import com.talvario.mobilesdk.core.api.auth.error.AlreadyRegisteredError
import com.talvario.mobilesdk.core.api.auth.error.InvalidPinError
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/** The SDK's bring-up of the core, then sign-in, refresh and sign-out through it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CmtCoreTest {

    /** The Android keystore is not there under Robolectric: a software one under its name. */
    class SoftKeyStore : KeyStoreSpi() {
        /**
         * Keys live only in KEYS. Certificate lookups always return null and certificate entries
         * are refused, so only secret keys can be stored.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = KEYS[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Any key that is not a SecretKey fails the cast with a ClassCastException.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { KEYS[alias] = key as SecretKey }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { KEYS.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(KEYS.keys)
        override fun engineContainsAlias(alias: String) = KEYS.containsKey(alias)
        override fun engineSize() = KEYS.size
        override fun engineIsKeyEntry(alias: String) = KEYS.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Store and load do nothing, so keys last only as long as KEYS does.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    /** Makes an AES key under the alias of the KeyGenParameterSpec it is given. */
    class SoftKeyGenerator : KeyGeneratorSpi() {
        private var alias = ""
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any other spec type fails the cast, so only a KeyGenParameterSpec can name the key.
            alias = (params as android.security.keystore.KeyGenParameterSpec).keystoreAlias
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        /**
         * Asks SunJCE by name so that the AES generator registered under AndroidKeyStore does not
         * resolve back to this class. The 256-bit key is then filed under the alias so
         * engineGetKey can return it.
         */
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES", "SunJCE").apply { init(256) }.generateKey().also { KEYS[alias] = it }
    }

    companion object {
        /**
         * The provider creates a fresh key store or generator by class name on each request, so
         * they share keys only through this static, synchronized map.
         */
        val KEYS: MutableMap<String, SecretKey> = Collections.synchronizedMap(LinkedHashMap())
    }

    /**
     * Started for each test instance and stopped in tearDown.
     */
    private val server = StubServer.start(0, StubServer.sampleData())

    @After
    fun tearDown() {
        server.stop()
        // the JVM's providers outlive this sandbox: a later test's sandbox can't use this one's key store classes
        Security.removeProvider("AndroidKeyStore")
    }

    @Test
    fun initializeThenLogInWithEmailAndPinRefreshAndLogOut(): Unit = runBlocking {
        // The provider is added only when absent, because addProvider does not replace a provider
        // that is already installed under the same name.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "software keystore for tests") {
                init {
                    // These are class names, not instances. The framework loads these nested
                    // classes by reflection, so they need public no-argument constructors.
                    put("KeyStore.AndroidKeyStore", SoftKeyStore::class.java.name)
                    put("KeyGenerator.AES", SoftKeyGenerator::class.java.name)
                }
            })
        }
        // a device has an Android id; Robolectric's settings start without one
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // Sets up the core before any use of authenticationManager or appInfo. A second call later
        // must throw.
        CmtCore.initialize(
            RuntimeEnvironment.getApplication(),
            CmtCoreConfiguration("com.talvario.test", "1.0", "api-key-1", server.url()),
            object : com.talvario.mobilesdk.core.api.logging.CmtLogger {
                override fun isLoggable(priority: Int, tag: String) = true
                // Prints every message and stack trace to stdout so SDK failures show in the test
                // output.
                override fun log(priority: Int, tag: String, message: String, t: Throwable?) {
                    println("$tag: $message ${t ?: ""}")
                    t?.printStackTrace(System.out)
                }
            },
        )
        val auth = CmtCore.authenticationManager
        val email = UserIdentifier.Email("driver@example.com")

        // The wrong PIN must fail with InvalidPinError before the right one is tried. Any other
        // exception escapes and fails the test.
        withTimeout(20_000) {
            auth.requestPin(email)
            try {
                auth.login(email, "not-the-pin")
                fail("a wrong PIN logs in")
            } catch (e: InvalidPinError) {
            }
            auth.login(email, server.pinFor("driver@example.com"))
        }
        // Waits up to 20 s for the state flow to reach LoggedIn.
        val loggedIn = withTimeout(20_000) { auth.state.first { it is AuthenticationState.LoggedIn } } as AuthenticationState.LoggedIn
        // The latest login_step2 request the server received must carry the configured API key
        // header.
        val step2 = server.posted("/mobile/v3/login_step2").last()
        assertEquals("api-key-1", step2.headers["x-cmt-api-key"])
        val firstSession = loggedIn.analyticTokens["sessionId"] as String

        withTimeout(20_000) { auth.refreshSessionId(firstSession) }
        val refreshed = withTimeout(20_000) {
            // Waits for a LoggedIn state whose session id differs from the first, skipping any
            // replay of the old one.
            auth.state.first { it is AuthenticationState.LoggedIn && it.analyticTokens["sessionId"] != firstSession }
        } as AuthenticationState.LoggedIn
        assertEquals(loggedIn.userId, refreshed.userId)
        assertNotEquals(firstSession, refreshed.analyticTokens["sessionId"])

        // the install id is made once and kept
        val installId = withTimeout(20_000) { CmtCore.appInfo.installId() }
        assertEquals(installId, withTimeout(20_000) { CmtCore.appInfo.installId() })
        // The device id must be non-empty, with the Android id set above.
        assertTrue(withTimeout(20_000) { CmtCore.appInfo.deviceId() }.isNotEmpty())

        // the core starts once
        try {
            // Only apiKey and serverUrl are named, so the other settings take their defaults.
            CmtCore.initialize(RuntimeEnvironment.getApplication(), CmtCoreConfiguration(apiKey = "k", serverUrl = server.url()))
            fail("a second initialize")
        } catch (e: IllegalStateException) {
        }

        withTimeout(20_000) { auth.logout() }
        // the shared state replays the last value it saw before the upstream reports the log-out
        withTimeout(20_000) { auth.state.first { it == AuthenticationState.LoggedOut } }

        // registering with an invitation token signs the new account in; an e-mail already on file is refused
        try {
            withTimeout(20_000) { auth.register(email, "invite-1") }
            fail("a second account for one e-mail")
        } catch (e: AlreadyRegisteredError) {
        }
        withTimeout(20_000) { auth.register(UserIdentifier.Email("new.driver@example.com"), "invite-1") }
        // The last register request's body must carry the invitation token as reg_token.
        assertTrue(server.posted("/mobile/v3/register").last().text().contains("\"reg_token\":\"invite-1\""))
        // The new account is the last user in the server's data, and the signed-in user id must
        // match it.
        assertEquals(server.data().getAsJsonArray("users").last().asJsonObject["user_id"].asString,
            (withTimeout(20_000) { auth.state.first { it is AuthenticationState.LoggedIn } } as AuthenticationState.LoggedIn).userId)
    }
}
