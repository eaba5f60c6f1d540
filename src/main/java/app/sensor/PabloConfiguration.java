/*
 * Holds sensor downsampling rates and crash-detection switches as a value object. Only the
 * accelerometer rate and the two crash flags come from the constructor. The other rates are fixed
 * at 9 Hz, with pressure at 50 Hz, and downsampling is always on. equals and hashCode cover every
 * field. toString also prints an experimental-algorithms entry that is always false and has no
 * backing field.
 */
package app.sensor;

import com.talvario.sdk.DispatchAdapter;

public final class PabloConfiguration extends TupleConfiguration {
    /**
     * Accelerometer downsampling rate in hertz, the only rate a caller can set; the mask can still
     * replace it with 9.0.
     */
    public final double accelerometerDownsamplingHz;
    public final double calibratedMagnetometerDownsamplingHz;
    public final double gravityDownsamplingHz;
    public final double gyroscopeDownsamplingHz;
    public final double pressureDownsamplingHz;
    public final double quaternionDownsamplingHz;
    public final double rawMagnetometerDownsamplingHz;
    public final double userAccelerationDownsamplingHz;
    public final boolean detectCrash;
    public final boolean detectCrashWithoutGps;
    public final boolean performDownsampling;

    /**
     * Other mask bits are ignored, and detectCrash is never masked. For example, arguments (25.0,
     * true, true, 0x201) give an accelerometer rate of 9.0 and detectCrashWithoutGps false, while
     * mask 0 keeps 25.0 and true.
     */
    public PabloConfiguration(double accelerometerDownsamplingHz, boolean detectCrash, boolean detectCrashWithoutGps, int defaultsMask) {
        // bit 0x1 selects the default accelerometer rate, bit 0x200 disables crash detection without GPS
        double accelerometerHz = (defaultsMask & 1) != 0 ? 9.0D : accelerometerDownsamplingHz;
        boolean crashWithoutGps = (defaultsMask & 512) != 0 ? false : detectCrashWithoutGps;
        this.accelerometerDownsamplingHz = accelerometerHz;
        // The float literals widen exactly to 9.0 and 50.0, so these fields hold whole-number
        // rates.
        this.calibratedMagnetometerDownsamplingHz = (double)9.0F;
        this.gravityDownsamplingHz = (double)9.0F;
        this.gyroscopeDownsamplingHz = (double)9.0F;
        this.pressureDownsamplingHz = (double)50.0F;
        this.quaternionDownsamplingHz = (double)9.0F;
        this.rawMagnetometerDownsamplingHz = (double)9.0F;
        this.userAccelerationDownsamplingHz = (double)9.0F;
        this.detectCrash = detectCrash;
        this.detectCrashWithoutGps = crashWithoutGps;
        this.performDownsampling = true;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PabloConfiguration)) {
            return false;
        } else {
            PabloConfiguration that = (PabloConfiguration)other;
            // Rates are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
            // unlike with ==. Fields are checked in declaration order, and the first mismatch
            // returns false.
            if (Double.compare(this.accelerometerDownsamplingHz, that.accelerometerDownsamplingHz) != 0) {
                return false;
            } else if (Double.compare(this.calibratedMagnetometerDownsamplingHz, that.calibratedMagnetometerDownsamplingHz) != 0) {
                return false;
            } else if (Double.compare(this.gravityDownsamplingHz, that.gravityDownsamplingHz) != 0) {
                return false;
            } else if (Double.compare(this.gyroscopeDownsamplingHz, that.gyroscopeDownsamplingHz) != 0) {
                return false;
            } else if (Double.compare(this.pressureDownsamplingHz, that.pressureDownsamplingHz) != 0) {
                return false;
            } else if (Double.compare(this.quaternionDownsamplingHz, that.quaternionDownsamplingHz) != 0) {
                return false;
            } else if (Double.compare(this.rawMagnetometerDownsamplingHz, that.rawMagnetometerDownsamplingHz) != 0) {
                return false;
            } else if (Double.compare(this.userAccelerationDownsamplingHz, that.userAccelerationDownsamplingHz) != 0) {
                return false;
            } else if (this.detectCrash != that.detectCrash) {
                return false;
            } else if (this.detectCrashWithoutGps != that.detectCrashWithoutGps) {
                return false;
            } else {
                return this.performDownsampling == that.performDownsampling;
            }
        }
    }

    @Override
    public int hashCode() {
        // Starts from the accelerometer rate's hash times 31 and threads the running value through
        // one helper call per remaining field, in the order equals checks them. It ends by adding
        // Boolean.hashCode(false), matching the constant experimental-algorithms entry that
        // toString prints.
        int result = Double.hashCode(this.accelerometerDownsamplingHz) * 31;
        result = DrareRiaHelpers.hashDoubleWithSeed(this.calibratedMagnetometerDownsamplingHz, result);
        result = DrareRiaHelpers.hashDoubleWithSeed(this.gravityDownsamplingHz, result);
        result = DrareRiaHelpers.hashDoubleWithSeed(this.gyroscopeDownsamplingHz, result);
        result = DrareRiaHelpers.hashDoubleWithSeed(this.pressureDownsamplingHz, result);
        result = DrareRiaHelpers.hashDoubleWithSeed(this.quaternionDownsamplingHz, result);
        result = DrareRiaHelpers.hashDoubleWithSeed(this.rawMagnetometerDownsamplingHz, result);
        result = DrareRiaHelpers.hashDoubleWithSeed(this.userAccelerationDownsamplingHz, result);
        result = SensorUtilsKt.combineBooleanHash(result, this.detectCrash);
        result = SensorUtilsKt.combineBooleanHash(result, this.detectCrashWithoutGps);
        result = SensorUtilsKt.combineBooleanHash(result, this.performDownsampling);
        return result + Boolean.hashCode(false);
    }

    @Override
    public String toString() {
        // The experimental-algorithms flag exists only as fixed text in the output, not as a
        // field. The helper receives the performDownsampling value and that closing text.
        StringBuilder builder = (new StringBuilder("PabloConfiguration(accelerometerDownsamplingHz=")).append(this.accelerometerDownsamplingHz).append(", calibratedMagnetometerDownsamplingHz=").append(this.calibratedMagnetometerDownsamplingHz).append(", gravityDownsamplingHz=").append(this.gravityDownsamplingHz).append(", gyroscopeDownsamplingHz=").append(this.gyroscopeDownsamplingHz).append(", pressureDownsamplingHz=").append(this.pressureDownsamplingHz).append(", quaternionDownsamplingHz=").append(this.quaternionDownsamplingHz).append(", rawMagnetometerDownsamplingHz=").append(this.rawMagnetometerDownsamplingHz).append(", userAccelerationDownsamplingHz=").append(this.userAccelerationDownsamplingHz).append(", detectCrash=").append(this.detectCrash).append(", detectCrashWithoutGps=").append(this.detectCrashWithoutGps).append(", performDownsampling=");
        return DispatchAdapter.appendAndFinish(builder, this.performDownsampling, ", enableExperimentalAlgorithms=false)");
    }
}
