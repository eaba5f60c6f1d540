/*
 * Exposes a shared, stateless instance through the static instance field.
 */
package app.sensor;

public final class DefaultInstanceHolder {

    public static final DefaultInstanceHolder instance = new DefaultInstanceHolder();
}
