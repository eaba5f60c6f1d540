/*
 * A NamedValue with a shared SERVICE_MISSING instance. Any two ServiceMissing objects compare
 * equal and hash alike, whatever reason string they carry, and toString omits the reason.
 */
package app.sensor;

/**
 * non available service
 */
public final class ServiceMissing extends NamedValue {

    public final static ServiceMissing SERVICE_MISSING = new ServiceMissing("service_missing");

    public ServiceMissing(String reason) {
        super(reason);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServiceMissing)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1929135826;
    }

    @Override
    public final String toString() {
        return "ServiceMissing";
    }
}
