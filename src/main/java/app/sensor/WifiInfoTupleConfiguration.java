/*
 * Tuple configuration with a fixed heartbeat duration of 60000 ms, one minute; the constructor
 * takes no arguments, so every instance is equal to every other.
 */
package app.sensor;

import app.text.StringBuilderUtils;

public final class WifiInfoTupleConfiguration extends TupleConfiguration {
    public final long heartbeatDurationMillis;

    public WifiInfoTupleConfiguration() {
        this.heartbeatDurationMillis = 60000L;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WifiInfoTupleConfiguration)) {
            return false;
        }
        WifiInfoTupleConfiguration wifiInfoTupleConfiguration = (WifiInfoTupleConfiguration) o;
        return this.heartbeatDurationMillis == wifiInfoTupleConfiguration.heartbeatDurationMillis;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode(60000L) is 60000, because the value has no high 32 bits to fold in, so
        // every instance hashes to 60000.
        return Long.hashCode(this.heartbeatDurationMillis);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WifiInfoTupleConfiguration(heartbeatDurationMillis=");
        return StringBuilderUtils.appendLongAndClose(sb, this.heartbeatDurationMillis, ')');
    }
}
