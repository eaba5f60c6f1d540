/*
 * Exposes one eagerly created DefaultInstances object through the static INSTANCE field.
 */
package app.sensor;

public final class DefaultInstances {
    public static final DefaultInstances INSTANCE = new DefaultInstances();
}
