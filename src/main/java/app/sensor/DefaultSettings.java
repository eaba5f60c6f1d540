/*
 * Exposes one shared TupleConfiguration instance that adds no members.
 */
package app.sensor;

public final class DefaultSettings extends TupleConfiguration {
    public static final DefaultSettings INSTANCE = new DefaultSettings();
}
