package app.sensor;

public final class DefaultConfiguration extends ConfigurationType {

    /**
     * Single shared instance, created once during class initialization.
     */
    public static final DefaultConfiguration INSTANCE;

    static {
        DefaultConfiguration defaultConfiguration = new DefaultConfiguration();
        INSTANCE = defaultConfiguration;
    }
}
