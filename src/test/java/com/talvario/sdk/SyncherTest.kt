/*
 * Runs one Syncher.processSync against a local StubServer, then checks what the sync leaves
 * behind: the profile expiration in the store, one posted device-settings body, and the next-poke
 * time in SdkPreferences. Each collaborator the test does not inspect is a java.lang.reflect.Proxy
 * that answers by method name only. The sync helper depends on its order of steps: clear the
 * requester's static instance, sign in, stop the server if asked, seed the preferences, and only
 * then build and run the syncher.
 */
package com.talvario.sdk

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.talvario.cmtfoundation.SignedInCmtApi
import com.talvario.sdk.clog.CLogUploader
import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.internal.config.RemoteConfigurationSink
import com.talvario.sdk.internal.countrymonitor.CountryMonitor
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepository
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface
import com.talvario.sdk.internal.onecmt.DrareRiaSdkConfigRefresher
import com.talvario.sdk.internal.onecmt.DrareRiaUploadConfigProxy
import com.talvario.sdk.internal.profile.ProfileManager
import com.talvario.sdk.internal.profile.ProfileSetter
import com.talvario.sdk.internal.user.UserManagerInterface
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.util.SdkPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.lang.reflect.Proxy

/** The SDK's sync with the app server: Syncher stores the signed-in user's profile and posts the device settings. */
@RunWith(RobolectricTestRunner::class)
class SyncherTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StubServer.start(0, StubServer.sampleData())
    private val sp = SdkPreferences.get(context)
    private val configuration = Configuration(context)
    /**
     * The setter built in sync writes into this same store, and the first test reads
     * isExpirationTimeStampAvailable back from it. Its SecretsProvider proxy returns null for
     * every call.
     */
    private val store = CoreProfileDataStoreSharedPrefs(proxy(SecretsProvider::class.java) { null }, sp, configuration)

    @After
    fun stop() = server.stop()

    /**
     * The answer lambda sees only the method name, not the arguments, and its result is returned
     * for every interface method the code under test calls, including hashCode, equals and
     * toString. It must therefore return a value of the right type for each member that is
     * actually used.
     */
    private fun <T> proxy(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })

    /** Signs in at the stand-in server (its requester becomes the SDK's) and runs one sync; returns its retry flag. */
    private fun sync(serverUp: Boolean): Boolean? {
        // Sets the private static instance field of PassThruRequester to null by reflection, so no
        // requester from an earlier test in the same process carries over. This has to happen
        // before the SignedInCmtApi on the next line is built.
        PassThruRequester::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        SignedInCmtApi(context, server)
        // The server is stopped only after the sign-in has used it, so the sync itself is the
        // first call that cannot reach it.
        if (!serverUp) server.stop()
        // apply() updates the in-memory preferences at once, so the sync reads these values even
        // before they reach disk. The first test expects "token-1" back as push_token in the
        // posted settings.
        sp.edit().putBoolean("RESTART_FLAG", true).putLong("configuration_fetch_last_ms", System.currentTimeMillis())
            .putString("push_token_local", "token-1").apply()
        val setter = ProfileSetter(store, proxy(UbiEligibilityRepository::class.java) { null }, configuration)
        // The user proxy returns true only for isAuthenticated and false for any other method
        // name. The profile proxy returns true only for isUserRecordingEligible.
        val user = UserManager(proxy(UserManagerInterface::class.java) { it == "isAuthenticated" },
            proxy(ProfileManager::class.java) { it == "isUserRecordingEligible" }, setter)
        // Only the four getters named here return objects; every other CoreEnv member returns
        // null.
        val env = proxy(CoreEnv::class.java) {
            when (it) { "getUserManager" -> user; "getConfiguration" -> configuration; "getContext" -> context; "getSp" -> sp; else -> null }
        }
        val fetcher = ConfigFetcher(context, configuration, proxy(DrareRiaUploadConfigProxy::class.java) { null },
            proxy(DrareRiaSdkConfigRefresher::class.java) { null }, proxy(RemoteConfigurationSink::class.java) { null })
        // The NonStartManagerInterface proxy returns an empty list for every method. The
        // device-events proxy returns one only for getRecent and null otherwise.
        val syncher = Syncher(env, fetcher, CLogUploader(env), DriveDb.get(context),
            proxy(NonStartManagerInterface::class.java) { emptyList<Any>() }, DeviceInfoProvider.get(env), CmsProvider(context),
            proxy(CountryMonitor::class.java) { null }, proxy(DeviceEventsManagerInterface::class.java) { if (it == "getRecent") emptyList<Any>() else null })
        // The value stays null unless finished runs before processSync returns. A null makes both
        // tests' assertEquals fail, so the tests require the callback to be called synchronously.
        var asked: Boolean? = null
        syncher.processSync(object : SyncCallback {
            override fun finished(retry: Boolean) { asked = retry }
        })
        return asked
    }

    @Test
    fun aSyncStoresTheProfileAndSendsTheDeviceSettings() {
        // false means no retry was requested. single() throws unless exactly one
        // update_device_settings post arrived. The poke timestamp must lie after the current time.
        assertEquals(false, sync(serverUp = true))
        assertTrue(store.isExpirationTimeStampAvailable)
        val settings = JsonParser.parseString(server.posted("/mobile/v3/update_device_settings").single().text()).asJsonObject
        assertEquals("token-1", settings["push_token"].asString)
        assertTrue(sp.getLong("syncher_allow_poke_ts", 0) > System.currentTimeMillis())
    }

    @Test
    fun aSyncThatCannotReachTheServerAsksForARetry() {
        // With the server down, the callback asks for a retry and no poke timestamp is written at
        // all.
        assertEquals(true, sync(serverUp = false))
        assertFalse(sp.contains("syncher_allow_poke_ts"))
    }
}
