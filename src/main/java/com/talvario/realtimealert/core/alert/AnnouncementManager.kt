/*
 * Reports whether the alert announcement was shown, and shows it on request.
 */
package com.talvario.realtimealert.core.alert

import kotlinx.coroutines.flow.Flow

/**
 * Announcement manager interface.
 */
interface AnnouncementManager {
    val isJalsaVioAlertAnnounced: Flow<Boolean>
    suspend fun showJalsaVioAlertAnnouncement()
}
