/*
 * Dagger factory that turns the providers held in its fields into the arguments of the app.sensor
 * DrareRiaController constructor, casting each result to the type its argument slot needs. Field
 * names do not match what get() reads from them, so the required type is noted beside each field.
 * A mismatch shows up as ClassCastException on get(), not at construction. Five fields are typed
 * Factory and take InstanceFactory arguments; the rest are dagger.internal.Provider.
 */
package app.sensor;

import dagger.internal.Factory;



import drareria.CrashPredictionSource;
import drareria.PendingFilesSource;
import drareria.PlaybackController;
import drareria.SensorDataListener;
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
    /**
     * Must yield a PendingFilesSource, controller argument 4.
     */
    public final dagger.internal.Provider activityProvider;
    /**
     * Must yield a SuspendFlusher, controller argument 29.
     */
    public final dagger.internal.Provider analyticsProvider;
    /**
     * Must yield a PipelineRunner, controller argument 21.
     */
    public final dagger.internal.Provider authProvider;
    /**
     * Must yield a DrareRiaImpactManager, controller argument 13.
     */
    public final dagger.internal.Provider batteryProvider;
    /**
     * Must yield a drareria.DrareRiaController, controller argument 5; this is a different type
     * from the app.sensor DrareRiaController that get() builds.
     */
    public final dagger.internal.Provider bleScannerProvider;
    /**
     * Must yield a SensorCollectionObserver, controller argument 24.
     */
    public final dagger.internal.Provider calibrationProvider;
    /**
     * Must yield a TickPurgeScheduler, controller argument 16.
     */
    public final dagger.internal.Provider clockProvider;
    /**
     * Must yield a DrareRiaStore, controller argument 19.
     */
    public final dagger.internal.Provider configProvider;
    /**
     * Must yield a SerializedSinkRouter, controller argument 14.
     */
    public final dagger.internal.Provider connectivityProvider;
    /**
     * Must yield a SensorFlowSink2, controller argument 31.
     */
    public final dagger.internal.Provider contextProvider;
    /**
     * Must yield a kotlinx CoroutineScope, controller argument 26.
     */
    public final dagger.internal.Provider coroutineProvider;
    /**
     * Must yield a SensorDataListener, controller argument 12.
     */
    public final Factory crashProvider;
    /**
     * Must yield a Refreshable, controller argument 30.
     */
    public final dagger.internal.Provider errorProvider;
    /**
     * Must yield a DrareRiaStorage, controller argument 8.
     */
    public final Factory eventQueueProvider;
    /**
     * Must yield a DrareRiaUriHandler, controller argument 6.
     */
    public final dagger.internal.Provider geofenceProvider;
    /**
     * Must yield a PollingTask, controller argument 20.
     */
    public final dagger.internal.Provider idProvider;
    /**
     * Must yield a CrashPredictionSource, controller argument 3.
     */
    public final dagger.internal.Provider locationProvider;
    /**
     * Must yield a ConfigFactory, controller argument 18.
     */
    public final dagger.internal.Provider logProvider;
    /**
     * Must yield a PlaybackController, controller argument 7.
     */
    public final dagger.internal.Provider motionProvider;
    /**
     * Must yield a LogoutDataReset, controller argument 15.
     */
    public final dagger.internal.Provider networkProvider;
    /**
     * Must yield a ManualStateChanger, controller argument 22.
     */
    public final dagger.internal.Provider pipelineProvider;
    /**
     * Must yield a Task, controller argument 27.
     */
    public final dagger.internal.Provider reportProvider;
    /**
     * Must yield a SuspendTask, controller argument 9.
     */
    public final dagger.internal.Provider retryPolicyProvider;
    /**
     * Must yield a Stoppable, controller argument 25.
     */
    public final dagger.internal.Provider scheduleProvider;
    /**
     * Must yield a Starter, controller argument 23.
     */
    public final dagger.internal.Provider sensorProvider;
    /**
     * Must yield a StatefulSource, controller argument 28.
     */
    public final dagger.internal.Provider sessionInfoProvider;
    /**
     * Must yield a ConfigProvider2, controller argument 1.
     */
    public final Factory sessionProvider;
    /**
     * Must yield a TickEngine, controller argument 2.
     */
    public final Factory settingsProvider;
    /**
     * Must yield a DrareRiaEventSource, controller argument 17.
     */
    public final Factory storageProvider;
    /**
     * Must yield a DrareRiaStatus, controller argument 11.
     */
    public final dagger.internal.Provider tripProvider;
    /**
     * Must yield a DrareRiaLifecycle, controller argument 10.
     */
    public final dagger.internal.Provider uploadProvider;

    /**
     * Parameter names do not describe what each provider supplies. For example, get() casts
     * locationProvider to CrashPredictionSource, bleScannerProvider to DrareRiaCommands and
     * clockProvider to SensorSettingsSource. Wire each argument by the type get() expects, not by
     * its name.
     */
    public ServiceBundleFactory(dagger.internal.InstanceFactory sessionProvider, dagger.internal.InstanceFactory settingsProvider, dagger.internal.Provider locationProvider, dagger.internal.Provider activityProvider, dagger.internal.Provider bleScannerProvider, dagger.internal.Provider geofenceProvider, dagger.internal.Provider motionProvider, dagger.internal.InstanceFactory eventQueueProvider, dagger.internal.Provider retryPolicyProvider, dagger.internal.Provider uploadProvider, dagger.internal.Provider tripProvider, dagger.internal.InstanceFactory crashProvider, dagger.internal.Provider batteryProvider, dagger.internal.Provider connectivityProvider, dagger.internal.Provider networkProvider, dagger.internal.Provider clockProvider, dagger.internal.InstanceFactory storageProvider, dagger.internal.Provider logProvider, dagger.internal.Provider configProvider, dagger.internal.Provider idProvider, dagger.internal.Provider authProvider, dagger.internal.Provider pipelineProvider, dagger.internal.Provider sensorProvider, dagger.internal.Provider calibrationProvider, dagger.internal.Provider scheduleProvider, dagger.internal.Provider coroutineProvider, dagger.internal.Provider reportProvider, dagger.internal.Provider sessionInfoProvider, dagger.internal.Provider analyticsProvider, dagger.internal.Provider errorProvider, dagger.internal.Provider contextProvider) {
        // dagger.internal.InstanceFactory arguments are stored as Factory fields, so only get() is ever called on them.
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
        // errorProvider arrives as an ErrorProvider and is kept under the dagger.internal.Provider type,
        // so ErrorProvider must stay assignable to it.
        this.errorProvider = errorProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // Providers are resolved one by one in the same order as this factory's constructor
        // parameters; if one throws, the later ones are never called and no controller is built.
        ConfigProvider2 currentConfigProvider = (ConfigProvider2) this.sessionProvider.get();
        TickEngine tickEngine = (TickEngine) this.settingsProvider.get();
        CrashPredictionSource crashPredictionSource = (CrashPredictionSource) this.locationProvider.get();
        PendingFilesSource pendingFilesSource = (PendingFilesSource) this.activityProvider.get();
        drareria.DrareRiaController drareRiaCommands = (drareria.DrareRiaController) this.bleScannerProvider.get();
        DrareRiaUriHandler drareRiaUriHandler = (DrareRiaUriHandler) this.geofenceProvider.get();
        PlaybackController playbackController = (PlaybackController) this.motionProvider.get();
        DrareRiaStorage drareRiaStorage = (DrareRiaStorage) this.eventQueueProvider.get();
        SuspendTask suspendTask = (SuspendTask) this.retryPolicyProvider.get();
        DrareRiaLifecycle drareRiaLifecycle = (DrareRiaLifecycle) this.uploadProvider.get();
        DrareRiaStatus drareRiaStatus = (DrareRiaStatus) this.tripProvider.get();
        SensorDataListener sensorDataListener = (SensorDataListener) this.crashProvider.get();
        DrareRiaImpactManager drareRiaImpactManager = (DrareRiaImpactManager) this.batteryProvider.get();
        SerializedSinkRouter serializedSinkRouter = (SerializedSinkRouter) this.connectivityProvider.get();
        LogoutDataReset logoutDataReset = (LogoutDataReset) this.networkProvider.get();
        TickPurgeScheduler sensorSettingsSource = (TickPurgeScheduler) this.clockProvider.get();
        DrareRiaEventSource drareRiaEventSource = (DrareRiaEventSource) this.storageProvider.get();
        ConfigFactory configFactory = (ConfigFactory) this.logProvider.get();
        DrareRiaStore recordingManager = (DrareRiaStore) this.configProvider.get();
        PollingTask pollingTask = (PollingTask) this.idProvider.get();
        PipelineRunner pipelineAssembly = (PipelineRunner) this.authProvider.get();
        ManualStateChanger manualStateChanger = (ManualStateChanger) this.pipelineProvider.get();
        Starter starter = (Starter) this.sensorProvider.get();
        SensorCollectionObserver sensorCollectionObserver = (SensorCollectionObserver) this.calibrationProvider.get();
        Stoppable stoppable = (Stoppable) this.scheduleProvider.get();
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.coroutineProvider.get();
        Task task = (Task) this.reportProvider.get();
        StatefulSource statefulSource = (StatefulSource) this.sessionInfoProvider.get();
        SuspendFlusher suspendFlusher = (SuspendFlusher) this.analyticsProvider.get();
        Refreshable refreshable = (Refreshable) this.errorProvider.get();
        SensorFlowSink2 sensorFlowSink2 = (SensorFlowSink2) this.contextProvider.get();
        // Argument k of the controller comes from constructor parameter k of this factory, so
        // adding or moving a dependency means changing the field, the constructor, the cast here
        // and this call together.
        return new DrareRiaController(currentConfigProvider, tickEngine, crashPredictionSource, pendingFilesSource, drareRiaCommands, drareRiaUriHandler, playbackController, drareRiaStorage, suspendTask, drareRiaLifecycle, drareRiaStatus, sensorDataListener, drareRiaImpactManager, serializedSinkRouter, logoutDataReset, sensorSettingsSource, drareRiaEventSource, configFactory, recordingManager, pollingTask, pipelineAssembly, manualStateChanger, starter, sensorCollectionObserver, stoppable, coroutineScope, task, statefulSource, suspendFlusher, refreshable, sensorFlowSink2);
    }
}
