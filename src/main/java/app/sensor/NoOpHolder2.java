/*
 * Holds one shared instance, created in the static initializer when the class is first loaded.
 */
package app.sensor;

public final class NoOpHolder2 {
    public static final NoOpHolder2 INSTANCE;

    static {
        NoOpHolder2 stationaryDatasetLoader = new NoOpHolder2();

        INSTANCE = stationaryDatasetLoader;
    }

}
