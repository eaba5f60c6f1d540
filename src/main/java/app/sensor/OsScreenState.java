/*
 * Immutable pair of screen flags, locked and screen-on, with value equality, hashing and a
 * readable string over both.
 */
package app.sensor;

import app.format.ToStringHelper;

public final class OsScreenState {
    public final boolean isLocked;
    public final boolean isScreenOn;

    public OsScreenState(boolean isLocked, boolean isScreenOn) {
        this.isLocked = isLocked;
        this.isScreenOn = isScreenOn;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OsScreenState)) {
            return false;
        } else {
            OsScreenState that = (OsScreenState)other;
            if (this.isLocked != that.isLocked) {
                return false;
            } else {
                return this.isScreenOn == that.isScreenOn;
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the lock flag's hash plus the screen flag's hash, covering the same
        // two fields that equals compares.
        int result = Boolean.hashCode(this.isLocked) * 31;
        return result + Boolean.hashCode(this.isScreenOn);
    }

    @Override
    public String toString() {
        // Builds the text up to the screen flag's label; the helper call receives the flag and the
        // closing ')' character.
        StringBuilder builder = (new StringBuilder("OsScreenState(isLocked=")).append(this.isLocked).append(", isScreenOn=");
        return ToStringHelper.appendAndClose(builder, this.isScreenOn, ')');
    }
}
