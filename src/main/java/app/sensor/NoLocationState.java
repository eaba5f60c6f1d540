/*
 * Immutable pair of availability and enabled flags with value equality over both. The hash is 31
 * times the hash of isAvailable plus the hash of isEnabled; for example, true and false give 1231
 * * 31 + 1237 = 39398.
 */
package app.sensor;

import app.text.StringBuilderUtils;

public final class NoLocationState {
    public final boolean isAvailable;
    public final boolean isEnabled;

    public NoLocationState(boolean isAvailable, boolean isEnabled) {
        this.isAvailable = isAvailable;
        this.isEnabled = isEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NoLocationState)) {
            return false;
        } else {
            NoLocationState other1 = (NoLocationState) other;
            // Flags are compared in field order, and the first mismatch ends the test.
            if (this.isAvailable != other1.isAvailable) {
                return false;
            } else {
                return this.isEnabled == other1.isEnabled;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.isAvailable);
        result = result * 31 + Boolean.hashCode(this.isEnabled);
        return result;
    }

    @Override
    public String toString() {
        // The prefix ends at ", isEnabled=", so the helper receives the builder, the isEnabled
        // value and the closing parenthesis.
        return StringBuilderUtils.appendBooleanAndClose(new StringBuilder("NoLoState(isAvailable=").append(this.isAvailable).append(", isEnabled="), this.isEnabled, ')');
    }
}
