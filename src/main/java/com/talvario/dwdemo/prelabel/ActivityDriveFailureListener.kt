/*
 * Logs a failed Play services task through the detector's logger: variant 0 reports a failed
 * removal of updates, and any other value a failed request for updates.
 */
package com.talvario.dwdemo.prelabel

internal class ActivityDriveFailureListener(private val detector: ActivityZenteTraImpl, private val variant: Int) :
    com.google.android.gms.tasks.OnFailureListener {
    override fun onFailure(exception: Exception) {
        when (variant) {
            0 -> detector.cmtLogger.e("ActivityZenteTraImpl", "Failed to remove updates")
            else -> detector.cmtLogger.e("ActivityZenteTraImpl", "Failed to get updates")
        }
    }
}
