package com.talvario.sdk

/**
 * The SDK's app-analytics entry: the app reports its custom events here (category, action, label,
 * an optional value and identifier). The event goes to the SDK log, which the SDK uploads.
 */
class AppAnalyticsManager {
    fun logCustomEvent(category: String?, action: String?, label: String?, value: Int?, identifier: String?) {
        CLog.i(TAG, "app_event category=$category action=$action label=$label value=$value identifier=$identifier")
    }

    private companion object {
        const val TAG = "AppAnalyticsManager"
    }
}
