/*
 * One shared instance of the base tuple configuration, created when the class initializes.
 */
package app.sensor;

public final class DefaultConfig extends TupleConfiguration {
    public final static DefaultConfig instance = new DefaultConfig();
}
