/*
 * Holds fixed battery polling settings as a value object. Every instance has a ten-second poll
 * interval and a low-battery threshold of 15, so any two instances compare equal and share one
 * hash code.
 */
package app.sensor;

import app.text.StringBuilderUtils;

public final class BatteryConfiguration extends TupleConfiguration {
    public final long pollIntervalSeconds = 10L;
    public final int lowBatteryThreshold = 15;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BatteryConfiguration)) {
            return false;
        } else {
            BatteryConfiguration that = (BatteryConfiguration)other;
            if (this.pollIntervalSeconds != that.pollIntervalSeconds) {
                return false;
            } else {
                return this.lowBatteryThreshold == that.lowBatteryThreshold;
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash is the poll interval's hash times 31 plus the threshold's hash, over the same
        // two fields that equals compares.
        int result = Long.hashCode(this.pollIntervalSeconds) * 31;
        return result + Integer.hashCode(this.lowBatteryThreshold);
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder("BatteryConfiguration(pollIntervalSeconds=")).append(this.pollIntervalSeconds).append(", lowBatteryThreshold=");
        // The helper call receives the threshold and the closing ')' character.
        return StringBuilderUtils.appendIntAndClose(builder, this.lowBatteryThreshold, ')');
    }
}
