/*
 * Holds a single shared instance, created when the class initializes; the class declares no other
 * state.
 */
package app.sensor;

public final class DefaultHolder {
    public final static DefaultHolder instance = new DefaultHolder();
}
