/*
 * Functional interface that supplies heartbeat additional info each time it is called.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData

fun interface HeartbeatInfoSource {
    fun getAdditionalInfo(): HeartbeatData.HeartbeatAdditionalInfo
}
