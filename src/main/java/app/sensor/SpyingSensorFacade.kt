package app.sensor

/**
 * Component provider holding the sensor-facing wrappers.
 *
 * The second constructor takes the wrappers of a delegate provider and wraps each of them
 * through the matching spy factory, so their use is passed to the recorder sink.
 */
class SpyingSensorFacade : ComponentProvider {

    private val locationManager: ModeStreamSource

    private val sensorProvider: SensorFlowFactory

    private val activityRecognition: ActivityDataSource

    private val triggerSensor: SensorSource

    private val geofenceClientWrapper: GeofenceMonitor

    private val phoneWrapper: StepCounter

    private val displayWrapper: WindowSource

    private val screenStateWrapper: SensorWindowSource

    private val audioStateWrapper: SensorStateSource

    /**
     * Stores the given wrappers as they are, with no spy wrapping.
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
     * Builds each wrapper from the matching delegate getter, chosen by return type, not by name.
     */
    constructor(
        delegate: ComponentProvider,
        recorderSink: PayloadSink,
        sensorManagerSpyFactory: SessionFactory,
        locationManagerSpyFactory: LocationManagerSpyFactory,
        activityRecognitionSpyFactory: FlowFactory,
        triggerSensorSpyFactory: SessionFactory11,
        geofenceClientSpyFactory: RecorderFactory4,
        phoneSpyFactory: DetectorFactory2,
        displaySpyFactory: CollectorFactory,
        screenStateSpyFactory: StateMachineFactory,
        audioStateSpyFactory: Mapper
    ) {
        // getTripRepository supplies the SensorFlowFactory and getSettings the ModeStreamSource;
        // keep each pairing aligned with the getters below.
        sensorProvider = sensorManagerSpyFactory.createSession(delegate.getTripRepository(), recorderSink)
        locationManager = locationManagerSpyFactory.create(delegate.getSettings(), recorderSink)
        activityRecognition = activityRecognitionSpyFactory.createFlow(delegate.getEventSink(), recorderSink)
        triggerSensor = triggerSensorSpyFactory.create(delegate.getSensorSource(), recorderSink)
        geofenceClientWrapper = geofenceClientSpyFactory.create(delegate.getUploader(), recorderSink)
        phoneWrapper = phoneSpyFactory.createDetector(delegate.getPhoneWrapper(), recorderSink)
        displayWrapper = displaySpyFactory.createCollector(delegate.getDeviceInfo(), recorderSink)
        // The screen-state and audio-state wrappers are built from the delegate alone, without the
        // recorder sink.
        screenStateWrapper = screenStateSpyFactory.createStateMachine(delegate.getStatsAggregator())
        audioStateWrapper = audioStateSpyFactory.map(delegate.getSensorRepository())
    }

    /**
     * Getter names differ from field names; each returns the wrapper read from the same-named
     * delegate getter in the second constructor, so chained facades stay consistent.
     */
    override fun getStatsAggregator(): SensorWindowSource = screenStateWrapper

    override fun getSensorSource(): SensorSource = triggerSensor

    override fun getSensorRepository(): SensorStateSource = audioStateWrapper

    override fun getTripRepository(): SensorFlowFactory = sensorProvider

    override fun getUploader(): GeofenceMonitor = geofenceClientWrapper

    override fun getEventSink(): ActivityDataSource = activityRecognition

    override fun getDeviceInfo(): WindowSource = displayWrapper

    override fun getPhoneWrapper(): StepCounter = phoneWrapper

    override fun getSettings(): ModeStreamSource = locationManager
}
