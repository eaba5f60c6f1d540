/*
 * Checks PermissionCheckStageImpl over PermissionObserverImpl with a fixed list of statuses.
 * missingPermissions() must give only the permissions that are required and not granted. The
 * single diagnostic event sorts every permission into granted or missing, whether required or not.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.permissioncheck

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionObserverImpl
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionStatus
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionStatusSource
import diagnostics.DiagnosticEventSink
import diagnostics.events.PermissionDiagnosticEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import time.TimeProvider

@RunWith(RobolectricTestRunner::class)
class PermissionCheckStageTest {
    /**
     * Recorder for the stage's diagnostics; the test expects exactly one event in it.
     */
    private val events = mutableListOf<KeyedDiagnosticEvent>()

    @Test
    fun onlyRequiredPermissionsNotGrantedCountAsMissing() = runBlocking {
        // Three statuses cover the cases: required and granted, required and not granted, optional
        // and not granted. refresh does nothing, since the list never changes.
        val source = object : PermissionStatusSource {
            override val statuses: StateFlow<List<PermissionStatus>> = MutableStateFlow(
                listOf(
                    PermissionStatus("android.permission.ACCESS_FINE_LOCATION", required = true, granted = true),
                    PermissionStatus("android.permission.ACTIVITY_RECOGNITION", required = true, granted = false),
                    PermissionStatus("android.permission.POST_NOTIFICATIONS", required = false, granted = false),
                ),
            )
            override fun refresh() = Unit
        }
        val stage = PermissionCheckStageImpl(
            PermissionObserverImpl(source),
            object : DiagnosticEventSink {
                override suspend fun emit(diagnosticEvent: KeyedDiagnosticEvent) { events += diagnosticEvent }
            },
            object : TimeProvider {
                override fun days() = 1
                override fun nanos() = 0L
                override fun millis() = 42L
            },
        )

        // first() takes the first emission. POST_NOTIFICATIONS is also not granted, but it is not
        // required, so it is left out.
        assertEquals(listOf("android.permission.ACTIVITY_RECOGNITION"), stage.missingPermissions().first())
        // The diagnostic names every permission, required or not, as granted or missing.
        val event = events.single() as PermissionDiagnosticEvent
        // eventMillis is the clock's millis(), 42.
        assertEquals(42L, event.eventMillis)
        assertEquals(listOf("android.permission.ACCESS_FINE_LOCATION"), event.granted)
        // The missing list holds both ungranted permissions, in the source's order.
        assertEquals(listOf("android.permission.ACTIVITY_RECOGNITION", "android.permission.POST_NOTIFICATIONS"), event.missing)
    }
}
