package com.talvario.sdk.internal.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/**
 * Default implementation of [ApplicationInfoProvider] that retrieves SDK version
 * information from the Android PackageManager.
 *
 * Uses lazy loading to retrieve information once and cache it. Safe for multi-threaded use.
 *
 * @property context Application context for package information access
 * @property packageManager PackageManager for application info retrieval
 */
internal class DefaultApplicationInfoProvider(
    private val context: Context,
    private val packageManager: PackageManager,
) : ApplicationInfoProvider {

    /**
     * Fetched once, on first read of any version property. If the lookup throws, the exception
     * reaches that caller and the next read tries again.
     */
    private val applicationInfo: ApplicationInfo by lazy {
        packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
    }

    override val targetSdkVersion: Int
        get() = applicationInfo.targetSdkVersion

    override val minSdkVersion: Int
        get() = applicationInfo.minSdkVersion

    override val compileSdkVersion: Int
        get() = applicationInfo.compileSdkVersion
}
