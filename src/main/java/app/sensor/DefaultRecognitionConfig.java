/*
 * Memberless ConfigState singleton, used through its shared INSTANCE field.
 */
package app.sensor;

public final class DefaultRecognitionConfig extends ConfigState {
    public static final DefaultRecognitionConfig INSTANCE = new DefaultRecognitionConfig();
}
