/*
 * Looks up the version code of the installed Google Play services package, logging and returning
 * null when the package is not installed.
 */
package app.sensor

import android.content.pm.PackageManager

class PlayServicesVersionProvider(
    private val packageManager: PackageManager
) : VersionProvider {

    override fun getVersion(): Int? =
        try {
            // A flags value of 0 asks for the basic package info only.
            packageManager.getPackageInfo("com.google.android.gms", 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            CompositeLogger.logInfo(
                PlayServicesVersionProvider::class.java.simpleName,
                "Play services missing from device.",
                emptyMap(),
                e
            )
            null
        }
}
