/*
 * Provides one shared DefaultState instance; the class adds nothing to State2.
 */
package app.sensor;

public final class DefaultState extends State2 {
    public static final DefaultState INSTANCE = new DefaultState();
}
