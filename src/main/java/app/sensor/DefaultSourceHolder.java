/*
 * Exposes a shared State2 instance through the static instance field.
 */
package app.sensor;

public final class DefaultSourceHolder extends State2 {

    public static final DefaultSourceHolder instance = new DefaultSourceHolder();
}
