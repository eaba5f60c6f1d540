/*
 * Immutable value telling whether location has been requested; two instances are equal exactly
 * when their flags match, and hashCode follows the same flag, so equal instances hash alike.
 */
package app.sensor;

import app.text.ToStringHelper;

public final class LocationRequestState {
    public final boolean isRequested;

    public LocationRequestState(boolean isRequested) {
        this.isRequested = isRequested;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocationRequestState)) {
            return false;
        }
        LocationRequestState locationRequestState = (LocationRequestState) other;
        if (this.isRequested == locationRequestState.isRequested) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isRequested);
    }

    @Override
    public final String toString() {
        // The label says LocationRequest and isLocationRequested rather than the class or field
        // name, so anything matching this text must use those labels.
        return ToStringHelper.appendBooleanAndChar(new StringBuilder("LocationRequest(isLocationRequested="), this.isRequested, ')');
    }
}
