package com.talvario.dwdemo.prelabel

class ActivityDriveFailureListener(private val detector: ActivityZenteTraImpl, private val variant: Int) :
    e7.d_2 {
    override fun onFailure(exception: Exception) {
        // Variant 0 marks a failed remove-updates call; any other value means get-updates failed.
        when (variant) {
            0 -> detector.logger.e("ActivityZenteTraImpl", "Failed to remove updates")
            else -> detector.logger.e("ActivityZenteTraImpl", "Failed to get updates")
        }
    }
}
