/*
 * Exposes one shared State2 instance that adds no members.
 */
package app.sensor;

public final class DefaultScheduler extends State2 {
    public static final DefaultScheduler INSTANCE = new DefaultScheduler();
}
