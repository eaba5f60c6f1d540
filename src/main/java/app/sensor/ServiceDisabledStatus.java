/*
 * Status value for a disabled service. Every instance equals every other, hashes to one fixed
 * constant and prints as ServiceDisabled, whatever string the constructor received.
 */
package app.sensor;

public final class ServiceDisabledStatus extends NamedValue {
    public static final ServiceDisabledStatus INSTANCE = new ServiceDisabledStatus("service_disabled");

    public ServiceDisabledStatus(String value) {
        super(value);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ServiceDisabledStatus)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return 1151410832;
    }

    @Override
    public String toString() {
        return "ServiceDisabled";
    }
}
