package app.sensor;

/**
 * The base of the phone-state collector's configuration (PhoneConfiguration), written from that
 * subclass: it adds nothing to TupleConfiguration.
 */
public abstract class SdkConfigSpoofer extends TupleConfiguration {
}
