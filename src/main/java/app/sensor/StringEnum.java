package app.sensor;

/**
 * Base of the string-backed state constants (DetectionState, DrivingMode, DrivingState): two
 * instances are equal when their values are equal.
 */
public abstract class StringEnum {
    public final String value;

    public StringEnum(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StringEnum && value.equals(((StringEnum) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
