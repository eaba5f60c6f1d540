/*
 * Holds a screen setting, an on/off flag plus a period fixed at one second. Equality compares both
 * fields, and the hash folds them together with a zero term. The text form labels the flag timerOn
 * and ends with an initial delay of zero.
 */
package app.sensor;

import app.text.StringBuilderUtils;

public final class ScreenConfiguration extends AbstractSettingsConfiguration {
    public final boolean screenOn;
    public final long seconds;

    public ScreenConfiguration(boolean screenOn, int defaultsMask) {
        // Bit 0 of the mask selects the default value (false) for screenOn.
        boolean value = (defaultsMask & 1) != 0 ? false : screenOn;
        this.screenOn = value;
        // Every instance gets 1 second, so in practice equality depends on screenOn alone.
        this.seconds = 1L;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScreenConfiguration)) {
            return false;
        }
        ScreenConfiguration screenConfiguration = (ScreenConfiguration) obj;
        boolean otherScreenOn = screenConfiguration.screenOn;
        if (this.screenOn != otherScreenOn) {
            return false;
        }
        return this.seconds == screenConfiguration.seconds;
    }

    @Override
    public final int hashCode() {
        int iHashLong = MetadataDecoder.hashLong(Boolean.hashCode(this.screenOn) * 31, this.seconds);
        return Long.hashCode(0L) + iHashLong;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ScreenConfiguration(timerOn=").append(this.screenOn).append(", seconds=");
        return StringBuilderUtils.appendLongAndSuffix(this.seconds, ", initialDelaySeconds=0)", builder);
    }
}
