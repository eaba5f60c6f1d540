package com.talvario.sdk

import androidx.work.ForegroundInfo

/**
 * This function is called right before the Worker execution, so the application can show some
 * information to the user while it's performing its work.
 */
interface SvrNotificationProvider {
    /**
     * Read by SvrUploadWorker.getForegroundInfo, which throws when no provider is set.
     */
    val foregroundInfo: ForegroundInfo

    companion object {
        @JvmStatic
        fun set(provider: SvrNotificationProvider?) {
            SvrNotification.set(provider)
        }
    }
}
