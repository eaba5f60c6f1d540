package app.sensor;

import app.diagnostics.ConfigurationSnapshot;
import com.talvario.mobilesdk.zentetra.internal.trip.TripUpdaterImpl;

/**
 * Provider whose get() builds a new component on every call. Kind selects which component: 0
 * builds GeofenceFlowSource, 1 builds PlaybackPayloadDispatcher, and any other value builds
 * TripUpdaterImpl.
 */
public final class ComponentFactory implements D9.c_2 {

    // Selects which component get() builds.
    public final int kind;
    public final D9.g_2 sessionSource;

    public final R9.a_2 stateSource;

    public final R9.a_2 eventSource;

    public final R9.a_2 monitorSource;

    public final R9.a_2 locationSource;

    public final R9.a_2 stateMachineSource;
    public final D9.g_2 tripSource;

    /**
     * Kinds 0 and 1 rely on this constructor. It stores every source as a D9.g_2, which get()
     * casts back to before calling get(). Passing any other i sends get() to the TripUpdaterImpl
     * branch, which needs tripSource to be a D9.d_2 or the cast throws ClassCastException.
     */
    public ComponentFactory(D9.g_2 sessionSource, D9.g_2 stateSource,
                            D9.g_2 eventSource, D9.g_2 monitorSource,
                            D9.g_2 locationSource, D9.g_2 stateMachineSource,
                            D9.g_2 tripSource, int i) {
        this.kind = i;
        this.sessionSource = sessionSource;
        this.stateSource = stateSource;
        this.eventSource = eventSource;
        this.monitorSource = monitorSource;
        this.locationSource = locationSource;
        this.stateMachineSource = stateMachineSource;
        this.tripSource = tripSource;

    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                LocationMapper locationMapper = (LocationMapper) this.sessionSource.get();
                // The R9.a_2 fields hold D9.g_2 values only when this object was built by the
                // first constructor. The casts in this branch and the next depend on that.
                ModeStreamSource monitorState = (ModeStreamSource) ((D9.g_2) this.stateSource).get();
                SensorConfigHolder eventSet = (SensorConfigHolder) ((D9.g_2) this.eventSource).get();
                TimeProvider2 buffer = (TimeProvider2) ((D9.g_2) this.monitorSource).get();
                TimestampedState sequenceNumber = (TimestampedState) ((D9.g_2) this.locationSource).get();
                GeofenceMonitor validator = (GeofenceMonitor) ((D9.g_2) this.stateMachineSource).get();
                SensorStatus drareRia = (SensorStatus) this.tripSource.get();

                return new GeofenceFlowSource(
                    locationMapper, monitorState, eventSet, buffer, sequenceNumber, validator, drareRia
                  );
            case 1:
                SensorFlowProvider provider = (SensorFlowProvider) this.sessionSource.get();

                ModeStreamImpl payloadJsonMapper = (ModeStreamImpl) ((D9.g_2) this.stateSource).get();
                SharedSensorFlowSource session = (SharedSensorFlowSource) ((D9.g_2) this.eventSource).get();
                IntEventSource source = (IntEventSource) ((D9.g_2) this.monitorSource).get();
                GeofenceEventSource eventSource = (GeofenceEventSource) ((D9.g_2) this.locationSource).get();
                ChannelDataBuffer recordCipher = (ChannelDataBuffer) ((D9.g_2) this.stateMachineSource).get();
                EventChannelSource prioritizationPlugin = (EventChannelSource) this.tripSource.get();
                // These two are created here rather than taken from a provider, so every
                // dispatcher gets its own instances.
                TimedFlowProvider timedFlowProvider = new TimedFlowProvider();
                FlowFactory2 flowFactory2 = new FlowFactory2();

                return new PlaybackPayloadDispatcher(provider, payloadJsonMapper, session, source,
                                                           eventSource, recordCipher, prioritizationPlugin,
                                                           timedFlowProvider, flowFactory2);
            default:
                // This branch reads the fields in a different order than the first constructor's
                // parameter names suggest. stateSource feeds the first TripUpdaterImpl argument
                // and sessionSource the sixth. Keep these positions aligned with the second
                // constructor.
                com.talvario.mobilesdk.zentetra.internal.event.t_2 buffer2 =
                        (com.talvario.mobilesdk.zentetra.internal.event.t_2) this.stateSource.get();
                com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.a_2 validator2 =
                        (com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.a_2) this.eventSource.get();
                com.talvario.mobilesdk.zentetra.internal.monitors.speed.c_2 geofenceFlowSource =
                        (com.talvario.mobilesdk.zentetra.internal.monitors.speed.c_2) this.monitorSource.get();
                com.talvario.mobilesdk.zentetra.internal.monitors.location.a_2 drareRia2 =
                        (com.talvario.mobilesdk.zentetra.internal.monitors.location.a_2) this.locationSource.get();
                com.talvario.mobilesdk.zentetra.internal.statemachine.h_2 eventSet2 =
                        (com.talvario.mobilesdk.zentetra.internal.statemachine.h_2) this.stateMachineSource.get();
                com.talvario.mobilesdk.zentetra.internal.trip.d_2 buffer3 =
                        (com.talvario.mobilesdk.zentetra.internal.trip.d_2) this.sessionSource.get();
                // tripSource is read through its field a, not through get(). It must therefore be
                // a D9.d_2, which the second constructor guarantees.
                ConfigurationSnapshot sequenceNumber2 = (ConfigurationSnapshot) ((D9.d_2) this.tripSource).a;

                return new TripUpdaterImpl(buffer2, validator2, geofenceFlowSource, drareRia2,
                      eventSet2, buffer3, sequenceNumber2);
        }

    }

    /**
     * Fixes kind at 2. Here sessionSource is the sixth parameter, unlike in the other constructor
     * where it is the first.
     */
    public ComponentFactory(R9.a_2 stateSource, R9.a_2 eventSource , R9.a_2  monitorSource, R9.a_2  locationSource,
                            R9.a_2 stateMachine, D9.g_2 sessionSource, D9.d_2 tripSource) {
        this.kind = 2;

        this.stateSource = stateSource;
        this.eventSource = eventSource;
        this.monitorSource = monitorSource;
        this.locationSource = locationSource;
        this.stateMachineSource = stateMachine;
        this.sessionSource = sessionSource;
        this.tripSource = tripSource;

    }
}
