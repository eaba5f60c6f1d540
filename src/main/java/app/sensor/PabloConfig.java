/*
 * Immutable value bundle of eight per-sensor downsampling periods and three flags, with equals,
 * hashCode and toString written out field by field. All eleven fields take part in all three
 * methods, so a new field must be added to each method to keep equal configs hashing alike.
 * toString also prints two settings that are not fields.
 */
package app.sensor;

import com.talvario.sdk.DispatchAdapter;

public final class PabloConfig {
    /**
     * Periods are stored as given; nothing here checks sign, zero or NaN.
     */
    public final double accelerometerDownsamplingPeriod;
    public final double calibratedMagnetometerDownsamplingPeriod;
    public final double gravityDownsamplingPeriod;
    public final double gyroscopeDownsamplingPeriod;
    public final double pressureDownsamplingPeriod;
    public final double quaternionDownsamplingPeriod;
    public final double rawMagnetometerDownsamplingPeriod;
    public final double userAccelerationDownsamplingPeriod;
    public final boolean detectCrash;
    public final boolean detectCrashWithoutGps;
    public final boolean performDownsampling;

    /**
     * Arguments follow field order: eight periods, then detectCrash, detectCrashWithoutGps and
     * performDownsampling. All the periods are doubles, so swapping two of them still compiles.
     */
    public PabloConfig(double accelerometerDownsamplingPeriod, double calibratedMagnetometerDownsamplingPeriod, double gravityDownsamplingPeriod, double gyroscopeDownsamplingPeriod, double pressureDownsamplingPeriod, double quaternionDownsamplingPeriod, double rawMagnetometerDownsamplingPeriod, double userAccelerationDownsamplingPeriod, boolean detectCrash, boolean detectCrashWithoutGps, boolean performDownsampling) {
        this.accelerometerDownsamplingPeriod = accelerometerDownsamplingPeriod;
        this.calibratedMagnetometerDownsamplingPeriod = calibratedMagnetometerDownsamplingPeriod;
        this.gravityDownsamplingPeriod = gravityDownsamplingPeriod;
        this.gyroscopeDownsamplingPeriod = gyroscopeDownsamplingPeriod;
        this.pressureDownsamplingPeriod = pressureDownsamplingPeriod;
        this.quaternionDownsamplingPeriod = quaternionDownsamplingPeriod;
        this.rawMagnetometerDownsamplingPeriod = rawMagnetometerDownsamplingPeriod;
        this.userAccelerationDownsamplingPeriod = userAccelerationDownsamplingPeriod;
        this.detectCrash = detectCrash;
        this.detectCrashWithoutGps = detectCrashWithoutGps;
        this.performDownsampling = performDownsampling;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PabloConfig)) {
            return false;
        }
        PabloConfig pabloConfig = (PabloConfig) other;
        // Double.compare is used rather than ==, so NaN periods count as equal to each other,
        // while 0.0 and -0.0 differ; for example, two configs whose gravity periods are 0.0 and
        // -0.0 are unequal. Double.hashCode also tells those two zeros apart, so hashing stays
        // consistent.
        if (Double.compare(this.accelerometerDownsamplingPeriod, pabloConfig.accelerometerDownsamplingPeriod) != 0 || Double.compare(this.calibratedMagnetometerDownsamplingPeriod, pabloConfig.calibratedMagnetometerDownsamplingPeriod) != 0 || Double.compare(this.gravityDownsamplingPeriod, pabloConfig.gravityDownsamplingPeriod) != 0 || Double.compare(this.gyroscopeDownsamplingPeriod, pabloConfig.gyroscopeDownsamplingPeriod) != 0 || Double.compare(this.pressureDownsamplingPeriod, pabloConfig.pressureDownsamplingPeriod) != 0 || Double.compare(this.quaternionDownsamplingPeriod, pabloConfig.quaternionDownsamplingPeriod) != 0 || Double.compare(this.rawMagnetometerDownsamplingPeriod, pabloConfig.rawMagnetometerDownsamplingPeriod) != 0 || Double.compare(this.userAccelerationDownsamplingPeriod, pabloConfig.userAccelerationDownsamplingPeriod) != 0 || this.detectCrash != pabloConfig.detectCrash || this.detectCrashWithoutGps != pabloConfig.detectCrashWithoutGps || this.performDownsampling != pabloConfig.performDownsampling) {
            return false;
        }
        return true;
    }

    // The trailing false/true terms stand for the fixed enableExperimentalAlgorithms and detectHardBrakes values.
    @Override
    public final int hashCode() {
        // Starts from the accelerometer period's Double.hashCode times 31, then folds in each
        // later period through hashDoubleWithSeed in field order, ending with
        // userAccelerationDownsamplingPeriod; reordering these calls changes the resulting hash
        // values.
        int iHashDoubleWithSeed = DrareRiaHelpers.hashDoubleWithSeed(this.userAccelerationDownsamplingPeriod, DrareRiaHelpers.hashDoubleWithSeed(this.rawMagnetometerDownsamplingPeriod, DrareRiaHelpers.hashDoubleWithSeed(this.quaternionDownsamplingPeriod, DrareRiaHelpers.hashDoubleWithSeed(this.pressureDownsamplingPeriod, DrareRiaHelpers.hashDoubleWithSeed(this.gyroscopeDownsamplingPeriod, DrareRiaHelpers.hashDoubleWithSeed(this.gravityDownsamplingPeriod, DrareRiaHelpers.hashDoubleWithSeed(this.calibratedMagnetometerDownsamplingPeriod, Double.hashCode(this.accelerometerDownsamplingPeriod) * 31)))))));
        // The three flags are folded in through combineBooleanHash in field order, followed by one
        // more fold with false, and Boolean.hashCode(true), which is 1231, is added last.
        return Boolean.hashCode(true) + SensorUtilsKt.combineBooleanHash(SensorUtilsKt.combineBooleanHash(SensorUtilsKt.combineBooleanHash(SensorUtilsKt.combineBooleanHash(iHashDoubleWithSeed, this.detectCrash), this.detectCrashWithoutGps), this.performDownsampling), false);
    }

    @Override
    public final String toString() {
        // Periods go through StringBuilder.append(double), so a whole value such as 1 prints as
        // 1.0; performDownsampling and the fixed closing text are appended by
        // DispatchAdapter.appendBooleanToString.
        return DispatchAdapter.appendBooleanToString(new StringBuilder("PabloConfig(accelerometerDownsamplingPeriod=").append(this.accelerometerDownsamplingPeriod)
                .append(", calibratedMagnetometerDownsamplingPeriod=").append(this.calibratedMagnetometerDownsamplingPeriod).append(", gravityDownsamplingPeriod=")
                .append(this.gravityDownsamplingPeriod).append(", gyroscopeDownsamplingPeriod=").append(this.gyroscopeDownsamplingPeriod).append(", pressureDownsamplingPeriod=")
                .append(this.pressureDownsamplingPeriod).append(", quaternionDownsamplingPeriod=").append(this.quaternionDownsamplingPeriod)
                .append(", rawMagnetometerDownsamplingPeriod=").append(this.rawMagnetometerDownsamplingPeriod)
                .append(", userAccelerationDownsamplingPeriod=").append(this.userAccelerationDownsamplingPeriod).append(", detectCrash=").append(this.detectCrash)
                .append(", detectCrashWithoutGps=").append(this.detectCrashWithoutGps).append(", performDownsampling="), this.performDownsampling,
                ", enableExperimentalAlgorithms=false, detectHardBrakes=true)");
    }
}
