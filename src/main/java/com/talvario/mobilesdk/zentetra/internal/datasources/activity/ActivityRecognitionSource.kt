package com.talvario.mobilesdk.zentetra.internal.datasources.activity

import kotlinx.coroutines.flow.Flow

/**
 * UaRequesterImpl.isActive is true only when every permission returned by getRequiredPermissions
 * is granted.
 */
interface ActivityRecognitionSource {
    /**
     * @param periodicInterval periodic interval in milliseconds for detection activity or [Long.MAX_VALUE]
     */
    fun observeActivities(periodicInterval: Long): Flow<ActivityResult>

    /**
     * Returns the list of permission strings that must be granted to activate this source.
     */
    fun getRequiredPermissions(): List<String>
}
