package app.sensor;

import inject.InjectHolder;
import app.storage.DataStore;

public final class SessionFactory5 implements SessionFactory11 {
    public SessionFactory5(InjectHolder provider) {}

    /**
     * Each call builds a new DataStore(0), so no two spies from this factory share a store.
     */
    @Override
    public TriggerSensorSpy create(SensorSource data, PayloadSink isSimulatedDrive) {
        DataStore store = new DataStore(0);
        return new TriggerSensorSpy(data, isSimulatedDrive, store);
    }
}
