/*
 * Mapper that ignores its constructor argument and wraps each SensorStateSource in a new
 * DelegatingSource.
 */
package app.sensor;

public final class TaskFactory implements Mapper {
    public TaskFactory(inject.InjectHolder sensorFlowAdapter) {
    }

    @Override
    public final DelegatingSource map(SensorStateSource sensorStateSource) {
        return new DelegatingSource(sensorStateSource);
    }
}
