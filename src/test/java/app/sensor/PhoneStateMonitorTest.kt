/*
 * Checks PhoneStateMonitor against a shadowed TelephonyManager and a broadcast source stub that
 * emits one empty Intent per observation. stepCounts yields an idle state first, then the current
 * call state, then the call state again for each phone-state broadcast. stepCountsSince starts
 * directly with the current call state.
 */
package app.sensor

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneStateMonitorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    /**
     * Action names the monitor asks the broadcast source to observe, in call order.
     */
    private val asked = mutableListOf<String?>()
    private val broadcasts = object : BroadcastSource {
        override fun observeBroadcasts(vararg actions: NamedAction?) =
            flowOf<Intent?>(Intent()).also { actions.forEach { asked += it?.name } }
    }
    private val monitor = PhoneStateMonitor(broadcasts, telephony, BuildMaster(), PermissionChecker(app)) { }

    @Test
    fun callStateIsIdleFirstThenReadNowAndOnEachPhoneStateBroadcast() = runBlocking {
        // The permission and the call state are both set before any flow is collected.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        val offhook = TelephonyManager.CALL_STATE_OFFHOOK
        // Idle from the start, offhook read at once, then offhook again on the single broadcast.
        // toList ends because the stub flow completes.
        assertEquals(listOf<Any>(TelephonyManager.CALL_STATE_IDLE, offhook, offhook), monitor.stepCounts().toList())
        // Only stepCounts has run at this point, and it observed one action.
        assertEquals(listOf<String?>(TelephonyManager.ACTION_PHONE_STATE_CHANGED), asked)
        assertEquals(listOf<Any>(offhook, offhook), monitor.stepCountsSince(1L).take(2).toList())
    }
}
