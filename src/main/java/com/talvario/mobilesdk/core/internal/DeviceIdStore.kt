/*
 * Suspending store that clears or returns the device identifier entity.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity

interface DeviceIdStore {
    suspend fun clear()

    suspend fun getDeviceId(): DeviceIdEntity
}
