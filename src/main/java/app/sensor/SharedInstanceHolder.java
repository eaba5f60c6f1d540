/*
 * Exposes a shared instance through INSTANCE; the class has no state or methods.
 */
package app.sensor;

public final class SharedInstanceHolder {

    public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();

}
