package app.sensor;

/**
 * Verifies that the SensorFlow artifact is on the classpath.
 */
public final class SensorFlowArtifactCheck implements Resettable {

    @Override
    public final void reset() {
        try {
            // This only checks that the class is present on the classpath.
            Class.forName("com.talvario.sdk.sensorflow.SensorFlowImpl",
                    false,                 // don't initialize it
                    SensorFlowArtifactCheck.class.getClassLoader());
            return;
        } catch (ClassNotFoundException e) {
            // The ClassNotFoundException is not attached as the cause.
            throw new IllegalStateException("Required SensorFlow artifact was not found!");
        }
    }
}
