/*
 * Contract for building a HeartbeatData from a HeartbeatReason, an optional NoOpHolder and an
 * optional device id.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.HeartbeatReason
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData

interface HeartbeatFactory {
    fun createHeartbeat(
        batteryStatus: HeartbeatReason,
        astrometricsInteractor: NoOpHolder?,
        deviceId: String?,
    ): HeartbeatData
}
