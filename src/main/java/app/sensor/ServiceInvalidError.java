/*
 * Singleton error value tagged service_invalid; every ServiceInvalidError equals every other
 * whatever string it holds, all share one constant hash, and toString prints ServiceInvalid rather
 * than the stored string.
 */
package app.sensor;

public final class ServiceInvalidError extends NamedValue {
    public static final ServiceInvalidError INSTANCE = new ServiceInvalidError("service_invalid");

    public ServiceInvalidError(String s) {
        super(s);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ServiceInvalidError) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return -1475496093;
    }

    @Override
    public final String toString() {
        return "ServiceInvalid";
    }
}
