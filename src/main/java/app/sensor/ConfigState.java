package app.sensor;

/**
 * The base of the recording manager's listener singletons `DefaultHeartbeatConfig` and
 * `DefaultRecognitionConfig`: a {@link State2}, as `registerListener` takes them (written from its
 * subclasses; it adds nothing).
 */
public abstract class ConfigState extends State2 {
}
