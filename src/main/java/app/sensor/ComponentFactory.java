/*
 * Dagger factory that builds one of three components on each get(), chosen by kind:
 * GeofenceFlowSource for 0, PlaybackPayloadDispatcher for 1, and TripUpdaterImpl for any other
 * value. Each call asks each of the seven stored sources for a value once and passes the results
 * by position into the chosen constructor, so nothing is cached here. The first constructor takes
 * kind as an argument and stores only dagger.internal.Provider values. The second fixes kind at 2
 * and accepts javax.inject.Provider for five sources.
 */
package app.sensor;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import app.diagnostics.ConfigurationSnapshot;
import com.talvario.mobilesdk.zentetra.internal.trip.TripUpdaterImpl;

public final class ComponentFactory implements Factory {

    // Selects which component get() builds.
    public final int kind;
    /**
     * For kinds 0 and 1 this supplies the first constructor argument. For the TripUpdaterImpl
     * branch it supplies the TripStore, which is passed sixth.
     */
    public final Provider sessionSource;

    /**
     * This and the four fields after it are read through casts to dagger.internal.Provider in
     * kinds 0 and 1. They are read directly only in the default branch.
     */
    public final javax.inject.Provider stateSource;

    public final javax.inject.Provider eventSource;

    public final javax.inject.Provider monitorSource;

    public final javax.inject.Provider locationSource;

    public final javax.inject.Provider stateMachineSource;
    /**
     * Supplies the last argument in every branch, cast to SensorStatus, EventChannelSource or
     * ConfigurationSnapshot depending on kind.
     */
    public final Provider tripSource;

    /**
     * Kinds 0 and 1 rely on this constructor. It stores every source as a Provider, which get()
     * casts back to before calling get(). Passing any other i sends get() to the TripUpdaterImpl
     * branch, which needs tripSource to be an InstanceFactory or the cast throws ClassCastException.
     */
    public ComponentFactory(Provider sessionSource, Provider stateSource,
                            Provider eventSource, Provider monitorSource,
                            Provider locationSource, Provider stateMachineSource,
                            Provider tripSource, int i) {
        this.kind = i;
        this.sessionSource = sessionSource;
        this.stateSource = stateSource;
        this.eventSource = eventSource;
        this.monitorSource = monitorSource;
        this.locationSource = locationSource;
        this.stateMachineSource = stateMachineSource;
        this.tripSource = tripSource;

    }

    /**
     * Fetches seven values, casts each to the type the chosen constructor expects, and returns a
     * new component. If a source yields the wrong type, the cast throws ClassCastException before
     * anything is constructed.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Values are fetched in field order and passed in that same order to
                // GeofenceFlowSource.
                LocationMapper locationMapper = (LocationMapper) this.sessionSource.get();
                // The javax.inject.Provider fields hold dagger.internal.Provider values only when this object was built by the
                // first constructor. The casts in this branch and the next depend on that.
                ModeStreamSource monitorState = (ModeStreamSource) ((Provider) this.stateSource).get();
                SensorConfigHolder eventSet = (SensorConfigHolder) ((Provider) this.eventSource).get();
                TimeProvider buffer = (TimeProvider) ((Provider) this.monitorSource).get();
                TimestampedState sequenceNumber = (TimestampedState) ((Provider) this.locationSource).get();
                GeofenceMonitor validator = (GeofenceMonitor) ((Provider) this.stateMachineSource).get();
                SensorStatus drareRia = (SensorStatus) this.tripSource.get();

                return new GeofenceFlowSource(
                    locationMapper, monitorState, eventSet, buffer, sequenceNumber, validator, drareRia
                  );
            case 1:
                SensorFlowProvider provider = (SensorFlowProvider) this.sessionSource.get();

                ModeStreamImpl payloadJsonMapper = (ModeStreamImpl) ((Provider) this.stateSource).get();
                SharedSensorFlowSource session = (SharedSensorFlowSource) ((Provider) this.eventSource).get();
                IntEventSource source = (IntEventSource) ((Provider) this.monitorSource).get();
                GeofenceEventSource eventSource = (GeofenceEventSource) ((Provider) this.locationSource).get();
                ChannelDataBuffer recordCipher = (ChannelDataBuffer) ((Provider) this.stateMachineSource).get();
                EventChannelSource prioritizationPlugin = (EventChannelSource) this.tripSource.get();
                // These two objects are created directly rather than injected, so every dispatcher
                // gets its own new TimedFlowProvider and PlaybackAudioStateSource.
                TimedFlowProvider timedFlowProvider = new TimedFlowProvider();
                PlaybackAudioStateSource flowFactory2 = new PlaybackAudioStateSource();

                return new PlaybackPayloadDispatcher(provider, payloadJsonMapper, session, source,
                                                           eventSource, recordCipher, prioritizationPlugin,
                                                           timedFlowProvider, flowFactory2);
            // Reached for kind 2 from the second constructor, and for any value other than 0 or 1
            // from the first. sessionSource is read after the five javax.inject sources and fills
            // the sixth argument.
            default:
                com.talvario.mobilesdk.zentetra.internal.event.EventListener buffer2 =
                        (com.talvario.mobilesdk.zentetra.internal.event.EventListener) this.stateSource.get();
                com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor validator2 =
                        (com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor) this.eventSource.get();
                com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor geofenceFlowSource =
                        (com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor) this.monitorSource.get();
                com.talvario.mobilesdk.zentetra.internal.monitors.location.LocationMonitor drareRia2 =
                        (com.talvario.mobilesdk.zentetra.internal.monitors.location.LocationMonitor) this.locationSource.get();
                com.talvario.mobilesdk.zentetra.internal.statemachine.StateMachineRunner eventSet2 =
                        (com.talvario.mobilesdk.zentetra.internal.statemachine.StateMachineRunner) this.stateMachineSource.get();
                com.talvario.mobilesdk.zentetra.internal.trip.TripStore buffer3 =
                        (com.talvario.mobilesdk.zentetra.internal.trip.TripStore) this.sessionSource.get();
                // tripSource is read through its field a, not through get(). It must therefore be
                // an InstanceFactory, which the second constructor guarantees.
                ConfigurationSnapshot sequenceNumber2 = (ConfigurationSnapshot) ((InstanceFactory) this.tripSource).get();

                return new TripUpdaterImpl(buffer2, validator2, geofenceFlowSource, drareRia2,
                      eventSet2, buffer3, sequenceNumber2);
        }

    }

    /**
     * Parameters follow the TripUpdaterImpl argument order exactly, with sessionSource sixth and
     * tripSource last. As a result, get() reads them in the order they are declared here.
     */
    public ComponentFactory(javax.inject.Provider stateSource, javax.inject.Provider eventSource , javax.inject.Provider  monitorSource, javax.inject.Provider  locationSource,
                            javax.inject.Provider stateMachine, Provider sessionSource, InstanceFactory tripSource) {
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
