package com.talvario.dwdemo.core.appupdate

import android.app.Activity

/**
 * Checks whether this version of the app is still allowed, and starts the store's update when it
 * is not.
 */
interface AppUpdateManager {
    fun checkForUpdate(activity: Activity)
}
