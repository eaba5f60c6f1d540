/*
 * Implements ModelDescriptorProvider with a getDescriptor that always returns null, so callers
 * must handle null.
 */
package app.sensor;

public final class EmptyResultSource implements ModelDescriptorProvider {
    @Override // app.sensor.ModelDescriptorProvider
    public final ProcessExitDetail getDescriptor() {
        return null;
    }
}
