package app.sensor;

public final class WalkingState extends Configuration2 {
    /**
     * Singleton; compare against INSTANCE.
     */
    public static final WalkingState INSTANCE = new WalkingState();
}
