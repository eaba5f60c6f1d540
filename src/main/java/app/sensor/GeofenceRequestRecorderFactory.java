package app.sensor;

import inject.InjectFactory;
import app.module.ContextModule;

public final class GeofenceRequestRecorderFactory implements GeofenceClientSpyFactory {
    public final ContextModule provider;

    public GeofenceRequestRecorderFactory(ContextModule provider) {
        this.provider = provider;
    }

    @Override
    public GeofenceRequestRecorder create(GeofenceMonitor manager, PayloadSink isSimulatedDrive) {
        // The delegate must be an InjectFactory yielding a GeofenceEventRecordMapper, or the
        // casts throw ClassCastException; a mapper is fetched on every call.
        GeofenceEventRecordMapper mapper = (GeofenceEventRecordMapper)((InjectFactory)this.provider.delegate).get();
        return new GeofenceRequestRecorder(manager, isSimulatedDrive, mapper);
    }
}
