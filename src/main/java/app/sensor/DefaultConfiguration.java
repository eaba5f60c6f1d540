/*
 * Provides one shared DefaultConfiguration instance; the class adds nothing to TupleConfiguration.
 */
package app.sensor;

public final class DefaultConfiguration extends TupleConfiguration {
    public static final DefaultConfiguration INSTANCE = new DefaultConfiguration();
}
