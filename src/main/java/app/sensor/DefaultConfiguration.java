package app.sensor;

public final class DefaultConfiguration extends Configuration2 {
    /**
     * One shared instance that adds no members to Configuration2.
     */
    public static final DefaultConfiguration INSTANCE = new DefaultConfiguration();
}
