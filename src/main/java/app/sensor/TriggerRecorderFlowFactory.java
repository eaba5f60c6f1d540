/*
 * Creates a TriggerRecorderFlow for the given sensor source and payload sink, giving each flow its
 * own new DataConverter built with argument 0.
 */
package app.sensor;

import inject.InjectHolder;
import app.di2.DataConverter;

public final class TriggerRecorderFlowFactory implements TriggerSensorSpyFactory {
    public TriggerRecorderFlowFactory(InjectHolder provider) {}

    @Override
    public TriggerRecorderFlow create(SensorSource data, PayloadSink isSimulatedDrive) {
        DataConverter store = new DataConverter(0);
        return new TriggerRecorderFlow(data, isSimulatedDrive, store);
    }
}
