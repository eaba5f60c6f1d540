/*
 * Records a tag connection attempt together with the phone's location permission, GPS and
 * Bluetooth state.
 */
package com.talvario.sdk.internal.types

import android.content.Context
import com.talvario.sdk.types.Device
import com.talvario.sdk.util.PermissionUtils
import com.talvario.sdk.util.TagUtils

internal data class TagConnectionAttemptStats(
    val tagMacAddress: String,
    val uuid: String,
    val mule: Boolean,
    val connectionAttemptTime: Long,
    val gpsPermissionState: Device.LocationPermissionState,
    val isGpsEnabled: Boolean,
    val isBluetoothEnabled: Boolean
) : EventSource {

    /**
     * Copies identity and start time from the connection stats, but reads permission, GPS and
     * Bluetooth state from the context when it runs, so build the record while the attempt is
     * happening.
     */
    constructor(stats: TagConnectionStats, context: Context) : this(
        tagMacAddress = stats.tagMacAddress,
        uuid = stats.uuid,
        mule = stats.mule,
        connectionAttemptTime = stats.startConnectionMs,
        gpsPermissionState = PermissionUtils.getGpsPermissionState(context),
        isGpsEnabled = PermissionUtils.isGpsEnabled(context),
        isBluetoothEnabled = TagUtils.isBtEnabled(context)
    )

    /**
     * Transient, so field-based serializers skip this key and send only the attempt data.
     */
    @Transient
    override val deviceLogKey: String = "tag_connection_attempted"
}
