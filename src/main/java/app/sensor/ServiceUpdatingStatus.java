/*
 * Status value for a service being updated. Every instance equals every other, hashes to one fixed
 * constant and prints as ServiceUpdating, whatever string the constructor received.
 */
package app.sensor;

public final class ServiceUpdatingStatus extends NamedValue {
    public static final ServiceUpdatingStatus INSTANCE = new ServiceUpdatingStatus("service_updating");

    public ServiceUpdatingStatus(String value) {
        super(value);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ServiceUpdatingStatus)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return -2091896998;
    }

    @Override
    public String toString() {
        return "ServiceUpdating";
    }
}
