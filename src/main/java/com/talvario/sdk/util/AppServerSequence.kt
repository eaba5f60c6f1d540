package com.talvario.sdk.util

/**
 * The app server's sequence numbers, kept in the SDK's preferences under the caller's key (0 until
 * one is stored). Written from its callers (FetchNewResultsWorker's drive-list request and
 * FetchNewResultsModel, which stores the drive list's sequence).
 */
object AppServerUtil {
    @JvmStatic
    fun getSequenceNumber(key: String): Long = SdkPreferences.getLong(key, 0L)

    @JvmStatic
    fun setSequenceNumber(key: String, value: Long) {
        SdkPreferences.get().edit().putLong(key, value).apply()
    }
}
