/*
 * Exposes nine sensor-facing components through the ComponentProvider properties. They come either
 * from components passed in directly or from wrapping each component of another provider. Both
 * constructors assign all nine backing fields once, and every property getter only returns a
 * stored field. The choice of constructor therefore decides whether callers see the given objects
 * or the wrappers.
 */
package app.sensor

/**
 * Component provider holding the sensor-facing wrappers.
 *
 * The second constructor takes the wrappers of a delegate provider and wraps each of them
 * through the matching spy factory, so their use is passed to the recorder sink.
 */
internal class SpyingSensorFacade : ComponentProvider {

    private val locationManager: ModeStreamSource

    private val sensorProvider: SensorFlowFactory

    private val activityRecognition: ActivityDataSource

    private val triggerSensor: SensorSource

    private val geofenceClientWrapper: GeofenceMonitor

    override val phoneWrapper: StepCounter

    private val displayWrapper: WindowSource

    private val screenStateWrapper: SensorWindowSource

    private val audioStateWrapper: SensorStateSource

    /**
     * Stores the given components as they are, with no recorder sink involved, so the getters
     * return exactly these objects.
     */
    constructor(
        locationManager: ModeStreamSource,
        sensorProvider: SensorFlowFactory,
        activityRecognition: ActivityDataSource,
        triggerSensor: SensorSource,
        geofenceClientWrapper: GeofenceMonitor,
        phoneWrapper: StepCounter,
        displayWrapper: WindowSource,
        screenStateWrapper: SensorWindowSource,
        audioStateWrapper: SensorStateSource
    ) {
        this.locationManager = locationManager
        this.sensorProvider = sensorProvider
        this.activityRecognition = activityRecognition
        this.triggerSensor = triggerSensor
        this.geofenceClientWrapper = geofenceClientWrapper
        this.phoneWrapper = phoneWrapper
        this.displayWrapper = displayWrapper
        this.screenStateWrapper = screenStateWrapper
        this.audioStateWrapper = audioStateWrapper
    }

    /**
     * Reads each component from the delegate once, during construction, so this provider keeps
     * those first objects even if the delegate later returns different ones.
     */
    constructor(
        delegate: ComponentProvider,
        recorderSink: PayloadSink,
        sensorManagerSpyFactory: SessionFactory,
        locationManagerSpyFactory: LocationManagerSpyFactory,
        activityRecognitionSpyFactory: FlowFactory,
        triggerSensorSpyFactory: TriggerSensorSpyFactory,
        geofenceClientSpyFactory: GeofenceClientSpyFactory,
        phoneSpyFactory: PhoneSpyFactory,
        displaySpyFactory: CollectorFactory,
        screenStateSpyFactory: StateMachineFactory,
        audioStateSpyFactory: Mapper
    ) {
        // Each wrapper is built from the delegate property that has the same name as the override
        // that later returns it. For example, delegate.tripRepository becomes sensorProvider,
        // which is returned by tripRepository.
        sensorProvider = sensorManagerSpyFactory.createSession(delegate.tripRepository, recorderSink)
        locationManager = locationManagerSpyFactory.create(delegate.settings, recorderSink)
        activityRecognition = activityRecognitionSpyFactory.createFlow(delegate.eventSink, recorderSink)
        triggerSensor = triggerSensorSpyFactory.create(delegate.sensorSource, recorderSink)
        geofenceClientWrapper = geofenceClientSpyFactory.create(delegate.uploader, recorderSink)
        phoneWrapper = phoneSpyFactory.createDetector(delegate.phoneWrapper, recorderSink)
        displayWrapper = displaySpyFactory.createCollector(delegate.deviceInfo, recorderSink)
        // Unlike the seven calls above, these two factory calls receive only the delegate
        // component and not recorderSink.
        screenStateWrapper = screenStateSpyFactory.createStateMachine(delegate.statsAggregator)
        audioStateWrapper = audioStateSpyFactory.map(delegate.sensorRepository)
    }

    /**
     * The getters below map differently named fields onto the interface names, such as
     * screenStateWrapper served as statsAggregator.
     */
    override val statsAggregator: SensorWindowSource get() = screenStateWrapper

    override val sensorSource: SensorSource get() = triggerSensor

    override val sensorRepository: SensorStateSource get() = audioStateWrapper

    override val tripRepository: SensorFlowFactory get() = sensorProvider

    override val uploader: GeofenceMonitor get() = geofenceClientWrapper

    override val eventSink: ActivityDataSource get() = activityRecognition

    override val deviceInfo: WindowSource get() = displayWrapper


    override val settings: ModeStreamSource get() = locationManager
}
