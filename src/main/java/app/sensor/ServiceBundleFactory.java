package app.sensor;

import dagger.internal.Factory;

import app.di2.Container;
import app.di2.DatabaseProvider;
import app.di2.ScopedProvider;
import drareria.CrashPredictionSource;
import drareria.PendingFilesSource;
import drareria.PlaybackController;
import drareria.SensorDataListener;
import app.engine.DrareRiaCommands;
import drareria.DrareRiaEventSource;
import drareria.DrareRiaImpactManager;
import drareria.DrareRiaLifecycle;
import drareria.DrareRiaStatus;
import drareria.DrareRiaStorage;
import drareria.DrareRiaUriHandler;
import drareria.SuspendTask;

/**
 * Builds a new DrareRiaController from 31 providers each time get() runs; this class keeps no
 * instance between calls.
 */
public final class ServiceBundleFactory implements Factory {
    public final DatabaseProvider activityProvider;
    public final DatabaseProvider analyticsProvider;
    public final DatabaseProvider authProvider;
    public final DatabaseProvider batteryProvider;
    public final DatabaseProvider bleScannerProvider;
    public final DatabaseProvider calibrationProvider;
    public final DatabaseProvider clockProvider;
    public final DatabaseProvider configProvider;
    public final DatabaseProvider connectivityProvider;
    public final DatabaseProvider contextProvider;
    public final DatabaseProvider coroutineProvider;
    public final Factory crashProvider;
    public final DatabaseProvider errorProvider;
    public final Factory eventQueueProvider;
    public final DatabaseProvider geofenceProvider;
    public final DatabaseProvider idProvider;
    public final DatabaseProvider locationProvider;
    public final DatabaseProvider logProvider;
    public final DatabaseProvider motionProvider;
    public final DatabaseProvider networkProvider;
    public final PipelineProvider pipelineProvider;
    public final DatabaseProvider reportProvider;
    public final ScopedProvider retryPolicyProvider;
    public final DatabaseProvider scheduleProvider;
    public final DatabaseProvider sensorProvider;
    public final DatabaseProvider sessionInfoProvider;
    public final Factory sessionProvider;
    public final Factory settingsProvider;
    public final Factory storageProvider;
    public final DatabaseProvider tripProvider;
    public final DatabaseProvider uploadProvider;

    /**
     * Parameter names do not describe what each provider supplies. For example, get() casts
     * locationProvider to CrashPredictionSource, bleScannerProvider to DrareRiaCommands and
     * clockProvider to SensorSettingsSource. Wire each argument by the type get() expects, not by
     * its name.
     */
    public ServiceBundleFactory(Container sessionProvider, Container settingsProvider, DatabaseProvider locationProvider, DatabaseProvider activityProvider, DatabaseProvider bleScannerProvider, DatabaseProvider geofenceProvider, DatabaseProvider motionProvider, Container eventQueueProvider, ScopedProvider retryPolicyProvider, DatabaseProvider uploadProvider, DatabaseProvider tripProvider, Container crashProvider, DatabaseProvider batteryProvider, DatabaseProvider connectivityProvider, DatabaseProvider networkProvider, DatabaseProvider clockProvider, Container storageProvider, DatabaseProvider logProvider, DatabaseProvider configProvider, DatabaseProvider idProvider, DatabaseProvider authProvider, PipelineProvider pipelineProvider, DatabaseProvider sensorProvider, DatabaseProvider calibrationProvider, DatabaseProvider scheduleProvider, DatabaseProvider coroutineProvider, DatabaseProvider reportProvider, DatabaseProvider sessionInfoProvider, DatabaseProvider analyticsProvider, ErrorProvider errorProvider, DatabaseProvider contextProvider) {
        // Container arguments are stored as Factory fields, so only get() is ever called on them.
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.locationProvider = locationProvider;
        this.activityProvider = activityProvider;
        this.bleScannerProvider = bleScannerProvider;
        this.geofenceProvider = geofenceProvider;
        this.motionProvider = motionProvider;
        this.eventQueueProvider = eventQueueProvider;
        this.retryPolicyProvider = retryPolicyProvider;
        this.uploadProvider = uploadProvider;
        this.tripProvider = tripProvider;
        this.crashProvider = crashProvider;
        this.batteryProvider = batteryProvider;
        this.connectivityProvider = connectivityProvider;
        this.networkProvider = networkProvider;
        this.clockProvider = clockProvider;
        this.storageProvider = storageProvider;
        this.logProvider = logProvider;
        this.configProvider = configProvider;
        this.idProvider = idProvider;
        this.authProvider = authProvider;
        this.pipelineProvider = pipelineProvider;
        this.sensorProvider = sensorProvider;
        this.calibrationProvider = calibrationProvider;
        this.scheduleProvider = scheduleProvider;
        this.coroutineProvider = coroutineProvider;
        this.reportProvider = reportProvider;
        this.sessionInfoProvider = sessionInfoProvider;
        this.analyticsProvider = analyticsProvider;
        // errorProvider arrives as an ErrorProvider and is kept under the DatabaseProvider type,
        // so ErrorProvider must stay assignable to it.
        this.errorProvider = errorProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // Every provider is read exactly once per call, in the order of the controller's
        // constructor arguments. A provider of the wrong type fails here with ClassCastException,
        // not when the factory is built.
        CurrentConfigProvider currentConfigProvider = (CurrentConfigProvider) this.sessionProvider.get();
        TickEngine tickEngine = (TickEngine) this.settingsProvider.get();
        CrashPredictionSource crashPredictionSource = (CrashPredictionSource) this.locationProvider.get();
        PendingFilesSource pendingFilesSource = (PendingFilesSource) this.activityProvider.get();
        DrareRiaCommands drareRiaCommands = (DrareRiaCommands) this.bleScannerProvider.get();
        DrareRiaUriHandler drareRiaUriHandler = (DrareRiaUriHandler) this.geofenceProvider.get();
        PlaybackController playbackController = (PlaybackController) this.motionProvider.get();
        DrareRiaStorage drareRiaStorage = (DrareRiaStorage) this.eventQueueProvider.get();
        SuspendTask suspendTask = (SuspendTask) this.retryPolicyProvider.get();
        DrareRiaLifecycle drareRiaLifecycle = (DrareRiaLifecycle) this.uploadProvider.get();
        DrareRiaStatus drareRiaStatus = (DrareRiaStatus) this.tripProvider.get();
        SensorDataListener sensorDataListener = (SensorDataListener) this.crashProvider.get();
        DrareRiaImpactManager drareRiaImpactManager = (DrareRiaImpactManager) this.batteryProvider.get();
        SerializedSinkRouter serializedSinkRouter = (SerializedSinkRouter) this.connectivityProvider.get();
        Refreshable2 refreshable2 = (Refreshable2) this.networkProvider.get();
        SensorSettingsSource sensorSettingsSource = (SensorSettingsSource) this.clockProvider.get();
        DrareRiaEventSource drareRiaEventSource = (DrareRiaEventSource) this.storageProvider.get();
        ConfigFactory configFactory = (ConfigFactory) this.logProvider.get();
        RecordingManager recordingManager = (RecordingManager) this.configProvider.get();
        PollingTask pollingTask = (PollingTask) this.idProvider.get();
        PipelineAssembly pipelineAssembly = (PipelineAssembly) this.authProvider.get();
        SuspendAction6 suspendAction6 = (SuspendAction6) this.pipelineProvider.get();
        Starter starter = (Starter) this.sensorProvider.get();
        SensorCollectionObserver sensorCollectionObserver = (SensorCollectionObserver) this.calibrationProvider.get();
        Stoppable stoppable = (Stoppable) this.scheduleProvider.get();
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.coroutineProvider.get();
        Task task = (Task) this.reportProvider.get();
        StatefulSource statefulSource = (StatefulSource) this.sessionInfoProvider.get();
        SuspendFlusher suspendFlusher = (SuspendFlusher) this.analyticsProvider.get();
        Refreshable refreshable = (Refreshable) this.errorProvider.get();
        SensorFlowSink2 sensorFlowSink2 = (SensorFlowSink2) this.contextProvider.get();
        // The argument list mirrors the locals above one for one. When reordering, change the
        // locals, this list and the constructor together.
        return new DrareRiaController(currentConfigProvider, tickEngine, crashPredictionSource, pendingFilesSource, drareRiaCommands, drareRiaUriHandler, playbackController, drareRiaStorage, suspendTask, drareRiaLifecycle, drareRiaStatus, sensorDataListener, drareRiaImpactManager, serializedSinkRouter, refreshable2, sensorSettingsSource, drareRiaEventSource, configFactory, recordingManager, pollingTask, pipelineAssembly, suspendAction6, starter, sensorCollectionObserver, stoppable, coroutineScope, task, statefulSource, suspendFlusher, refreshable, sensorFlowSink2);
    }
}
