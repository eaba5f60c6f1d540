package app.sensor;

/** Written from its subclass (`PhoneConfiguration`): a collector configuration base with no members of its own. */
public abstract class SdkConfigSpoofer extends TupleConfiguration {
}
