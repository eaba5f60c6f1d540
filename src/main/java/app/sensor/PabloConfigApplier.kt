/*
 * Copies crash-detection flags, the downsampling switch and per-sensor downsampling periods from a
 * PabloConfig onto a recording Config, changing the target in place.
 */
package app.sensor

import com.dratetec.recording.pablo.Config

internal object PabloConfigApplier {
    @JvmStatic
    fun applyPabloConfig(target: Config, pabloConfig: PabloConfig) {
        target.detectCrash = pabloConfig.detectCrash
        target.detectCrashWithoutGps = pabloConfig.detectCrashWithoutGps
        target.accelerometerDownsamplingPeriod = pabloConfig.accelerometerDownsamplingPeriod
        target.calibratedMagnetometerDownsamplingPeriod = pabloConfig.calibratedMagnetometerDownsamplingPeriod
        target.gravityDownsamplingPeriod = pabloConfig.gravityDownsamplingPeriod
        target.gyroscopeDownsamplingPeriod = pabloConfig.gyroscopeDownsamplingPeriod
        target.pressureDownsamplingPeriod = pabloConfig.pressureDownsamplingPeriod
        target.quaternionDownsamplingPeriod = pabloConfig.quaternionDownsamplingPeriod
        target.rawMagnetometerDownsamplingPeriod = pabloConfig.rawMagnetometerDownsamplingPeriod
        target.userAccelerationDownsamplingPeriod = pabloConfig.userAccelerationDownsamplingPeriod
        target.performDownsampling = pabloConfig.performDownsampling
        // These two are not copied from pabloConfig: hard-brake detection is always turned on and
        // experimental algorithms always off, whatever the input holds.
        target.detectHardBrakes = true
        target.enableExperimentalAlgorithms = false
    }
}
