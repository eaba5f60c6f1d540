/*
 * Configuration value holding a single start-tick writing interval of 30000. Equality, hashing and
 * printing are based on that interval alone.
 */
package app.sensor;

import app.text.StringBuilderUtils;

public final class StartStopTupleConfiguration extends TupleConfiguration {
    public final long startTickWritingInterval;

    public StartStopTupleConfiguration() {
        // This no-argument constructor is the only one, so every instance carries 30000 and all
        // instances are equal to each other.
        this.startTickWritingInterval = 30000L;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof StartStopTupleConfiguration) && this.startTickWritingInterval == ((StartStopTupleConfiguration) other).startTickWritingInterval;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.startTickWritingInterval);
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendLongAndClose(new StringBuilder("StartStopTupleConfiguration(startTickWritingInterval="), this.startTickWritingInterval, ')');
    }
}
