package app.sensor;

public final class DefaultSettings extends Configuration2 {
    /**
     * Shared instance; the class declares no members beyond Configuration2.
     */
    public static final DefaultSettings INSTANCE = new DefaultSettings();
}
