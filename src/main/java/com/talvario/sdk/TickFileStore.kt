package com.talvario.sdk

/**
 * Stand-in for the legacy SDK's tick-file store (not in the tree; the sensor engine now keeps and
 * uploads the tick files itself). Written from TickUploader, its only caller: it keeps each closed
 * trip file with its drive id until the trip notifications are sent. The app names no server path
 * for those notifications, so sending logs them and succeeds; clearing drops them.
 */
class TickFileStore private constructor() {
    private val tripFiles = LinkedHashMap<String, String?>()

    @Synchronized
    fun addTripFile(file: String, driveId: String?) {
        tripFiles[file] = driveId
    }

    @Synchronized
    fun sendNotifications(): Boolean {
        tripFiles.forEach { (file, driveId) -> CLog.i(TAG, "trip $driveId ticks in $file") }
        return true
    }

    @Synchronized
    fun clearNotifications() {
        tripFiles.clear()
    }

    companion object {
        private const val TAG = "TickFileStore"
        private val instance = TickFileStore()

        @JvmStatic
        fun get(env: CoreEnv): TickFileStore = instance
    }
}
