/*
 * Abstract subtype of TupleConfiguration that adds no fields or methods.
 */
package app.sensor;

public abstract class AbstractConfiguration extends TupleConfiguration {
}
