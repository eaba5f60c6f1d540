package app.sensor;

public final class DefaultSettings2 extends TupleConfiguration {

    /**
     * Single shared instance, created once during class initialization.
     */
    public static final DefaultSettings2 INSTANCE;

    static {
        DefaultSettings2 defaultSettings = new DefaultSettings2();
        INSTANCE = defaultSettings;
    }
}
