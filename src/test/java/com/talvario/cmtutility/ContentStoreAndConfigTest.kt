/*
 * Exercises ContentDataStoreImpl together with the readers built on it: ConfigProviderImpl,
 * ProfileProvider and PermissionRequestsProviderImpl. The store is written the way synced content
 * arrives, with each mobile UI section as a JSON string. The readers parse that content back into
 * models and fall back to model defaults when a section is missing. ApptimizeVar.overrides lets a
 * test replace a section's JSON, and clearOverrides empties it after every test so an override
 * cannot carry over into the next one.
 */
package com.talvario.cmtutility

import androidx.test.core.app.ApplicationProvider
import app.apptimize.ApptimizeDynamicValues
import app.dispatch2.DispatcherProvider2
import com.apptimize.ApptimizeVar
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.cmtfoundation.api.configuration.permissionRequests.model.PermissionRequests
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.cmtutility.internal.permissionRequestsProvider.PermissionRequestsProviderImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ProfileProvider
import profile.model.CmtProfile

/**
 * The content synced at launch lands in the DataStores, and the config provider reads each
 * section from there unless an A/B value overrides it.
 */
@RunWith(RobolectricTestRunner::class)
class ContentStoreAndConfigTest {

    /**
     * Discards every log call, so logging by the store has no effect on the tests.
     */
    private object Logger : CmtLogger {
        override fun i(tag: String, message: String) {}
        override fun i(tag: String, message: String, extra: String) {}
        override fun e(tag: String, message: String) {}
        override fun e(tag: String, message: String, throwable: Throwable) {}
        override fun upload() {}
    }

    @After
    fun clearOverrides() {
        ApptimizeVar.overrides.clear()
    }

    /** The server sends each section as a JSON string under its key. */
    private fun section(json: String) = JsonPrimitive(json)

    @Test
    fun syncedConfigAndProfileAreReadBackAndSectionsOverriddenByAbTests() = runBlocking {
        val store = ContentDataStoreImpl(ApplicationProvider.getApplicationContext(), DispatcherProvider2(), Logger)
        val config = ConfigProviderImpl(store, ApptimizeDynamicValues(), SerializersImpl())
        // Nothing has been written through updateMobileUi at this point.
        assertFalse(config.mobileUIConfigExists())

        // The segments arrive out of order (rewards 10, 0, 3), and reward_amounts contains a
        // duplicate 5.
        store.updateMobileUi(
            MobileUIConfig(
                mapOf(
                    "mobileui:global:configuration" to section("{\"minimum_android_version_code\":42,\"distance_is_in_miles\":true,\"reg_token\":\"abc\"}"),
                    "mobileui:app:reward" to section(
                        "{\"segments\":[{\"partition\":0.8,\"reward\":10},{\"partition\":0.0,\"reward\":0},{\"partition\":0.4,\"reward\":3}],\"reward_amounts\":[5,10,5,25]}"
                    ),
                )
            )
        )
        ProfileProvider(store).storeProfile(CmtProfile(email = "ann@example.org", firstName = "Ann", lastName = "Lee"))

        assertTrue(config.mobileUIConfigExists())
        val global = config.getGlobalConfig()
        assertEquals(42, global.minimumVersionCode)
        assertTrue(global.distanceInMiles)
        assertEquals("abc", global.regToken)

        val rewards = config.getRewardsConfig()
        // The result 0, 3, 10 is ascending by both reward and partition (0.0, 0.4, 0.8), so either
        // sort key satisfies this check.
        assertEquals(listOf(0, 3, 10), rewards.rewardSegments.map { it.reward })
        // The duplicate 5 is dropped: [5, 10, 5, 25] becomes [5, 10, 25], which is both first-seen
        // order and ascending order.
        assertEquals(listOf(5, 10, 25), rewards.allowedRewardAmounts)

        // fullName joins the first and last names with a space.
        assertEquals("Ann Lee", ProfileProvider(store).getProfileFlow().first().fullName)

        // An A/B value for a section replaces the stored one.
        ApptimizeVar.overrides["mobileui:global:configuration"] = "{\"minimum_android_version_code\":7}"
        assertEquals(7, config.getGlobalConfig().minimumVersionCode)
        // The override's JSON leaves out distance_is_in_miles, so it takes the model default,
        // false, instead of the stored true; the two are not merged.
        assertFalse(config.getGlobalConfig().distanceInMiles)
    }

    @Test
    fun missingSectionsFallBackToTheModelDefaults() = runBlocking {
        val store = ContentDataStoreImpl(ApplicationProvider.getApplicationContext(), DispatcherProvider2(), Logger)
        val config = ConfigProviderImpl(store, ApptimizeDynamicValues(), SerializersImpl())

        val rewards = config.getRewardsConfig()

        // With no stored section, the defaults give five segments, 0, 1, 3, 5 and 10, compared
        // with the three stored in the first test.
        assertEquals(listOf(0, 1, 3, 5, 10), rewards.rewardSegments.map { it.reward })
        // The version code defaults to 0 when the global section is missing.
        assertEquals(0, config.getGlobalConfig().minimumVersionCode)
    }

    @Test
    fun signingOutClearsTheUserContentButKeepsPermissionCounts() = runBlocking {
        val store = ContentDataStoreImpl(ApplicationProvider.getApplicationContext(), DispatcherProvider2(), Logger)
        val permissions = PermissionRequestsProviderImpl(store)
        store.updateMobileUi(MobileUIConfig(mapOf("mobileui:app:home" to section("{}"))))
        store.updateProfile(CmtProfile(email = "ann@example.org"))
        permissions.updatePermissionRequests(PermissionRequests(mapOf("android.permission.ACCESS_FINE_LOCATION" to 2)))
        // The finished flag is set before delete so that its reset can be seen afterwards.
        permissions.setPermissionsFinished()
        assertTrue(permissions.permissionRequests.first().finishedPermissions)

        // Clears the mobile UI config and the profile, and resets the finished flag, but keeps the
        // per-permission request counts.
        store.delete()

        assertFalse(store.mobileUIConfigExists())
        assertEquals(null, store.profileFlow.first().email)
        val after = permissions.permissionRequests.first()
        assertFalse(after.finishedPermissions)
        // The count of 2 written before delete is still there.
        assertEquals(2, after.requests["android.permission.ACCESS_FINE_LOCATION"])
    }
}
