/*
 * Supplies the package version name as id, empty when it is null.
 */
package com.talvario.mobilesdk.core.internal

import android.content.pm.PackageInfo

internal class PackageVersionInfo(private val packageInfo: PackageInfo) : IdProvider {
    override val id: String
        get() = packageInfo.versionName ?: ""
}
