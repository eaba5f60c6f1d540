/*
 * Drives the general settings screen under Robolectric with a stored profile, a fake device and
 * fixed units, then checks what the screen shows and what its switch does. The profile is written
 * to the store before the view model is built, and the view model reads it through
 * ProfileProvider. A NavigationViewModel is put into a hand-made ViewModelStore and provided
 * through LocalViewModelStoreOwner, so a lookup from the composed screen finds an existing
 * instance. The test polls the semantics tree until the user id appears, clicks the first
 * toggleable node's clickable ancestor, and checks both the Device fake and the view model's
 * state.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.dispatch2.DispatcherProvider2
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtui.api.screen.NavigationViewModel
import com.talvario.cmtutility.api.utils.unit.UnitConverter
import com.talvario.dwdemo.general.ui.GeneralRoute
import com.talvario.dwdemo.general.viewmodel.GeneralViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import profile.ProfileProvider
import profile.model.CmtProfile
import resources.ResourceProvider
import telematics.DeviceSettings
import java.util.concurrent.TimeUnit

/** General settings: the device info rows and the Wi-Fi-only upload switch. */
@RunWith(RobolectricTestRunner::class)
class GeneralSettingsTest {

    /**
     * Every Navigator call is a no-op; this test checks no navigation.
     */
    private object Requests : Navigator {
        override fun navigateTo(request: RouteRequest) {}
        override fun navigateBack() {}
        override fun navigateHome() {}
        override fun navigateWelcome() {}
    }

    /**
     * setWiFiOnly writes wifiOnly and isUploadOnWifiOnly reads it back, so a switch tap is visible
     * both here and to anything reading the setting. It starts false, so a single tap must turn it
     * true.
     */
    private class Device : DeviceSettings {
        var wifiOnly = false
        override val deviceId = "device-7"
        override fun setWiFiOnly(wiFiOnly: Boolean) { wifiOnly = wiFiOnly }
        override val isUploadOnWifiOnly get() = wifiOnly
        override val appVersion = "9.1"
    }

    /**
     * Units are fixed on miles, and setUnit ignores its value.
     */
    private object Units : UnitConverter {
        override val distanceUnitFlow: Flow<String> = flowOf("miles")
        override val distanceUnit: Flow<String> = flowOf("miles")
        override suspend fun isDistanceInMiles() = true
        override fun setUnit(value: String) {}
    }

    @Test
    fun deviceInfoShowsTheAccountAndDeviceAndTheSwitchSetsWifiOnlyUpload() {
        // setup() moves the activity through its lifecycle up to resumed, so setContent composes
        // right away.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val store = ContentDataStoreImpl(activity, DispatcherProvider2(), Logger)
        // runBlocking makes the store hold short user id 4711 before the view model or screen
        // reads anything.
        runBlocking { store.updateProfile(CmtProfile(shortUserId = 4711)) }
        val device = Device()
        val logger = SegmentAnalyticsLoggerImpl(Events)
        val model = GeneralViewModel(ResourceProvider(activity), ProfileProvider(store), device, Units, logger, Requests)
        val vms = ViewModelStore()
        // The returned NavigationViewModel is discarded, but vms keeps it, and later lookups
        // through the owner below get this instance.
        ViewModelProvider.create(vms, viewModelFactory { initializer { NavigationViewModel(Requests, logger) } })[NavigationViewModel::class]
        val owner = object : ViewModelStoreOwner { override val viewModelStore = vms }
        activity.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { GeneralRoute(model) } }

        var shown = emptyList<SemanticsNode>()
        // Up to 300 rounds, each advancing the main looper 20 ms, re-reading the tree and sleeping
        // 50 ms. Once 4711 is seen the body is skipped, so shown keeps the first tree that had it.
        // If 4711 never appears, shown keeps the last read.
        repeat(300) { if (shown.none { text(it) == "4711" }) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); shown = nodes(activity.window.decorView); Thread.sleep(50) } }
        val texts = shown.mapNotNull { text(it) }
        // The list of texts is the failure message, so a miss shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("4711", "device-7", "9.1")))

        // first throws if no node has a toggle state. The toggle node itself may lack OnClick, so
        // the loop below climbs from it.
        var switch: SemanticsNode? = shown.first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        // Climbs parent by parent to the nearest node with an OnClick action. It ends at null if
        // there is none, and the !! below then fails.
        while (switch != null && switch.config.getOrNull(SemanticsActions.OnClick) == null) switch = switch.parent
        // Invokes the semantics click action directly rather than sending a touch event.
        switch!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(true, device.wifiOnly)
        // The view model's exposed state must follow the tap too, not only the fake's field.
        assertEquals(true, model.uploadOnWifiOnly.value)
    }
}
