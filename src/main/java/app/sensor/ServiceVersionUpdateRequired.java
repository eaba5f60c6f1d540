/*
 * Named value singleton carrying the name service_version_update_required; equals accepts any
 * instance of this class and ignores the name, so hashCode returns one constant for all instances.
 */
package app.sensor;

public final class ServiceVersionUpdateRequired extends NamedValue {
    public static final ServiceVersionUpdateRequired INSTANCE = new ServiceVersionUpdateRequired("service_version_update_required");

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServiceVersionUpdateRequired)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 2071811820;
    }

    @Override
    public final String toString() {
        return "ServiceVersionUpdateRequired";
    }
    
    /**
     * The public constructor allows further instances, and these still compare equal to INSTANCE.
     */
    public ServiceVersionUpdateRequired(String name) {
        super(name);
    }
}
