package app.sensor;

/**
 * The base of {@link PhoneConfiguration}: a collector configuration ({@link TupleConfiguration}),
 * as the state factories' configuration sets take it (written from its subclass; it adds nothing).
 */
public abstract class SdkConfigSpoofer extends TupleConfiguration {
}
