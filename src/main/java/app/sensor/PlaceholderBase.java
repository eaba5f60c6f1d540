package app.sensor;

/**
 * The base of the sensor-event collector's configuration (DefaultPlaceholder), written from that
 * subclass: it adds nothing to TupleConfiguration.
 */
public abstract class PlaceholderBase extends TupleConfiguration {
}
