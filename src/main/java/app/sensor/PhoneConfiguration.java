/*
 * Fixed configuration with the timer on, a 10-second period and a zero initial delay, compared and
 * hashed by timerOn and seconds.
 */
package app.sensor;

public final class PhoneConfiguration extends SdkConfigSpoofer {
    public final long seconds;
    public final boolean timerOn;

    /**
     * The only constructor sets constants, so any two instances are equal under equals.
     */
    public PhoneConfiguration() {
        this.timerOn = true;
        this.seconds = 10L;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhoneConfiguration)) {
            return false;
        }
        PhoneConfiguration phoneConfiguration = (PhoneConfiguration) o;
        if (this.timerOn != phoneConfiguration.timerOn) {
            return false;
        }
        return this.seconds == phoneConfiguration.seconds;
    }

    /**
     * Long.hashCode(0L) adds 0, so the result is MetadataDecoder.hashLong applied to
     * Boolean.hashCode(true) * 31 = 38161 and seconds = 10.
     */
    @Override
    public final int hashCode() {
        // The initial delay is always 0.
        return Long.hashCode(0L)
                + MetadataDecoder.hashLong(Boolean.hashCode(this.timerOn) * 31, this.seconds);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PhoneConfiguration(timerOn=");
        sb.append(this.timerOn);
        sb.append(", seconds=");
        return app.text.StringBuilderUtils.appendLongAndSuffix(this.seconds, ", initialDelaySeconds=0)", sb);
    }
}
