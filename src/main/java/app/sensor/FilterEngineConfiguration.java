/*
 * Immutable filter-engine settings made of an int rate and two boolean switches, compared, hashed
 * and printed field by field.
 */
package app.sensor;

import app.format.ToStringHelper;

public final class FilterEngineConfiguration extends TupleConfiguration {

    public final int rate;

    public final boolean writeLocationTuples;

    public final boolean writeOptionalTickFileEntries;

    /**
     * The last argument is a bit mask. Bit 2 forces writeLocationTuples to true whatever z is, and
     * bit 4 alone decides writeOptionalTickFileEntries, which has no plain argument. For example,
     * (10, false, 6) gives true and true, while (10, false, 0) gives false and false.
     */
    public FilterEngineConfiguration(int i, boolean z, int i2) {
        boolean csvWheelbase = (i2 & 2) != 0 ? true : z;
        boolean traceCsvFuel = (i2 & 4) != 0;
        this.rate = i;
        this.writeLocationTuples = csvWheelbase;
        this.writeOptionalTickFileEntries = traceCsvFuel;

    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FilterEngineConfiguration)) {
            return false;
        }
        FilterEngineConfiguration filterEngineConfiguration = (FilterEngineConfiguration) object;
        if (this.rate != filterEngineConfiguration.rate) {
            return false;
        }
        if (this.writeLocationTuples != filterEngineConfiguration.writeLocationTuples) {
            return false;
        }
        return this.writeOptionalTickFileEntries == filterEngineConfiguration.writeOptionalTickFileEntries;

    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, in the same order, so equal
        // configurations produce equal hashes.
        int result = SensorUtilsKt.combineBooleanHash(Integer.hashCode(rate)*31,writeLocationTuples);

        return result + Boolean.hashCode(writeOptionalTickFileEntries);

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FilterEngineConfiguration(rate=");
        sb.append(rate).append(", writeLocationTuples=")
                .append(writeLocationTuples).append(", writeOptionalTickFileEntries=");
        return ToStringHelper.appendBoolean(sb, this.writeOptionalTickFileEntries, ')');
    }
}
