/*
 * Exposes a shared instance through INSTANCE; the class has no state or methods.
 */
package app.sensor;

public final class DefaultInstanceHolder2 {

    public static final DefaultInstanceHolder2 INSTANCE = new DefaultInstanceHolder2();

}
