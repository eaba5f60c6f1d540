/*
 * Empty abstract base for the configuration values that parameterise DataProcessor.
 */
package app.sensor;

public abstract class TupleConfiguration {
}
