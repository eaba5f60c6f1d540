/*
 * Declares read access to on-phone heartbeat features held in HeartbeatData.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData

interface HeartbeatFeatureProvider {
    val heartbeatFeatures: HeartbeatData.HeartbeatOnPhoneFeatures
}
