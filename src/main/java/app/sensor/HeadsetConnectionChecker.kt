package app.sensor

import android.media.AudioManager

class HeadsetConnectionChecker(private val audioManager: AudioManager) : FeatureFlag {
    // 3 requests all input and output devices; types 4 and 3 are wired headphones and wired headsets
    override fun isEnabled(): Boolean = audioManager.getDevices(3)?.any {
        // One matching device is enough; null entries are skipped, and a null array counts as no
        // headset.
        it != null && it.type == 4 || it != null && it.type == 3
    } ?: false
}
