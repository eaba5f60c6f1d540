/*
 * Compares the installed version code with the global config's minimum on the IO dispatcher, and
 * only when it is lower switches to the main dispatcher to request an immediate update from the
 * store's update API. That update starts only if the store reports one available and allows the
 * immediate type; failures are logged, not thrown.
 */
package com.talvario.dwdemo.core.appupdate

import android.app.Activity
import androidx.core.content.pm.PackageInfoCompat
import app.dispatch2.DispatcherProvider2
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtutility.api.configProvider.ConfigProvider
import com.talvario.cmtutility.api.sync.ContentSyncUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Forced update: a version code below the remote global config's minimum_android_version_code
 * (synced at launch by MainViewModel) starts the store's immediate update.
 */
class AppUpdateManagerImpl(
    @Suppress("UNUSED_PARAMETER") contentSyncUseCase: ContentSyncUseCase,
    private val configProvider: ConfigProvider,
    private val dispatchers: DispatcherProvider2,
    private val logger: CmtLogger,
) : AppUpdateManager {

    override fun checkForUpdate(activity: Activity) {
        // A new scope for each call, with no parent job; nothing here cancels the check when the
        // activity goes away.
        CoroutineScope(dispatchers.io).launch {
            try {
                val minimumVersionCode = configProvider.getGlobalConfig().minimumVersionCode
                val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                // getLongVersionCode joins versionCode and versionCodeMajor into one long.
                // Installed 120 against a minimum of 125 starts the update; 125 or more does
                // nothing.
                val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
                if (versionCode < minimumVersionCode) {
                    logger.i(TAG, "Version $versionCode is below the minimum $minimumVersionCode")
                    // The store's update API is created and its listeners added on the main
                    // thread.
                    withContext(dispatchers.mainDispatcher) { startImmediateUpdate(activity) }
                }
            } catch (e: Exception) {
                // Config, package lookup and main-thread hand-off errors all end here.
                logger.e(TAG, "Update check failed", e)
            }
        }
    }

    private fun startImmediateUpdate(activity: Activity) {
        val updateManager = AppUpdateManagerFactory.create(activity)
        updateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                // The update flow's result comes back to the activity's onActivityResult under
                // REQUEST_CODE.
                updateManager.startUpdateFlowForResult(
                    info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), REQUEST_CODE
                )
            }
        }.addOnFailureListener { e -> logger.e(TAG, "Store update unavailable", e) }
    }

    private companion object {
        const val TAG = "AppUpdateManagerImpl"
        const val REQUEST_CODE = 1001
    }
}
