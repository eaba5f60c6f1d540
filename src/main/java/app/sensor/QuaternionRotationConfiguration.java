/*
 * Holds one sampling rate in hertz and exposes it through getHertz, with equality, hashing and
 * text all based on that value.
 */
package app.sensor;

public final class QuaternionRotationConfiguration extends FrequencyConfiguration {
    public final double hertz;

    public QuaternionRotationConfiguration(double hertz) {
        super();
        this.hertz = hertz;
    }

    @Override
    public final double getHertz() {
        return this.hertz;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuaternionRotationConfiguration)) {
            return false;
        }
        QuaternionRotationConfiguration configuration = (QuaternionRotationConfiguration) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // Double.hashCode, so equal objects always share a hash.
        return Double.compare(hertz, configuration.hertz) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(hertz);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("QuaternionRotationConfiguration(hertz=");
        sb.append(hertz);
        sb.append(')');
        return sb.toString();
    }
}
