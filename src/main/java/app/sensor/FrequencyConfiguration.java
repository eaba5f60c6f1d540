/*
 * Declares a configuration whose subclasses report a sampling rate in hertz.
 */
package app.sensor;

public abstract class FrequencyConfiguration extends TupleConfiguration {
    public abstract double getHertz();
}
