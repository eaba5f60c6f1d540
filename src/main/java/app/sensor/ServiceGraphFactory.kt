package app.sensor

import dagger.internal.Factory
import dagger.internal.Provider as DatabaseProvider
import drareria.CrashPredictionSource
import drareria.DrareRiaEventSource
import drareria.DrareRiaImpactManager
import drareria.DrareRiaLifecycle
import drareria.DrareRiaStatus
import drareria.DrareRiaStorage
import drareria.DrareRiaUriHandler
import drareria.PendingFilesSource
import drareria.PlaybackController
import drareria.SensorDataListener
import drareria.SuspendTask
import kotlinx.coroutines.CoroutineScope

/**
 * STAND-IN for the standard-mode engine. The initializer builds it from 52 providers (named here
 * by its fields, in its order) and reads it only as an [SdkFacade] (`MergingFactory` case 13 picks
 * it when the engine mode is Standard). The class it builds stands in no file, and nothing in the
 * tree shows what it does with the 21 inputs the internal-mode engine does not take, so it builds
 * the engine the tree holds, [DrareRiaController], from the 31 inputs it shares with the
 * internal-mode factory ([ServiceBundleFactory]: same fields, same order); the other 21 are kept
 * and not read. Standard mode passes no plain recording manager: the controller gets the one the
 * recording state holder ([coupledAssemblyProvider]) wraps.
 */
class ServiceGraphFactory(
    val sensorRegistryInstance: DatabaseProvider<*>,
    val filterEngineInstance: DatabaseProvider<*>,
    val coupledAssemblyProvider: DatabaseProvider<*>,
    val sensorPipelineFactory: DatabaseProvider<*>,
    val builderProvider: DatabaseProvider<*>,
    val jobFactory: DatabaseProvider<*>,
    val fiveInputFactory: DatabaseProvider<*>,
    val staticInjectProvider: DatabaseProvider<*>,
    val chainedCombiningProvider: DatabaseProvider<*>,
    val multiInputProvider: DatabaseProvider<*>,
    val ternaryCompositeProvider: DatabaseProvider<*>,
    val triadProvider: DatabaseProvider<*>,
    val appInfoInstance: DatabaseProvider<*>,
    val groupInjectFactory: DatabaseProvider<*>,
    val filterEngineMergingProvider: DatabaseProvider<*>,
    val staticTertiaryInjectProvider: DatabaseProvider<*>,
    val manualStateManagerInstance: DatabaseProvider<*>,
    val coordinatorProvider: DatabaseProvider<*>,
    val resourceBinaryProvider: DatabaseProvider<*>,
    val resourceDependentProvider: DatabaseProvider<*>,
    val triadUploadProvider: DatabaseProvider<*>,
    val adjacentProvider: DatabaseProvider<*>,
    val resourceChainProvider: DatabaseProvider<*>,
    val alternateAdjacentProvider: DatabaseProvider<*>,
    val networkStateProvider: DatabaseProvider<*>,
    val networkLinkedProvider: DatabaseProvider<*>,
    val networkChainProvider: DatabaseProvider<*>,
    val networkScopedProvider: DatabaseProvider<*>,
    val networkTriggeredProvider: DatabaseProvider<*>,
    val networkTriadFactory: DatabaseProvider<*>,
    val networkForwardedProvider: DatabaseProvider<*>,
    val sextupleProvider: DatabaseProvider<*>,
    val networkCoupledProvider: DatabaseProvider<*>,
    val staticTertiaryProvider: DatabaseProvider<*>,
    val uploadTriInputProvider: DatabaseProvider<*>,
    val resourceScopedProvider: DatabaseProvider<*>,
    val sdkConfigurationInstance: DatabaseProvider<*>,
    val configuredWiringFactory: DatabaseProvider<*>,
    val filterEngineOctetFactory: DatabaseProvider<*>,
    val sdkAssemblyInputFactory: DatabaseProvider<*>,
    val groupProvider: DatabaseProvider<*>,
    val linkProvider: DatabaseProvider<*>,
    val assemblyCoupledProvider: DatabaseProvider<*>,
    val triadDefaultProvider: DatabaseProvider<*>,
    val coordinatorProvider2: DatabaseProvider<*>,
    val junctionInjectProvider: DatabaseProvider<*>,
    val sdkPairFactory: DatabaseProvider<*>,
    val networkGroupProvider: DatabaseProvider<*>,
    val linkForwardingFactory: DatabaseProvider<*>,
    val pendingForwarding: DatabaseProvider<*>,
    val networkResourceProvider: DatabaseProvider<*>,
    val sdkMergingProvider: DatabaseProvider<*>,
) : Factory<Any> {

    override fun get(): Any = DrareRiaController(
        sensorRegistryInstance.get() as ConfigProvider2,
        filterEngineInstance.get() as TickEngine,
        staticInjectProvider.get() as CrashPredictionSource,
        chainedCombiningProvider.get() as PendingFilesSource,
        multiInputProvider.get() as drareria.DrareRiaController,
        ternaryCompositeProvider.get() as DrareRiaUriHandler,
        triadProvider.get() as PlaybackController,
        appInfoInstance.get() as DrareRiaStorage,
        groupInjectFactory.get() as SuspendTask,
        filterEngineMergingProvider.get() as DrareRiaLifecycle,
        staticTertiaryInjectProvider.get() as DrareRiaStatus,
        manualStateManagerInstance.get() as SensorDataListener,
        coordinatorProvider.get() as DrareRiaImpactManager,
        resourceBinaryProvider.get() as SerializedSinkRouter,
        uploadTriInputProvider.get() as LogoutDataReset,
        resourceScopedProvider.get() as TickPurgeScheduler,
        sdkConfigurationInstance.get() as DrareRiaEventSource,
        configuredWiringFactory.get() as ConfigFactory,
        (coupledAssemblyProvider.get() as RecordingStateHolder).recordingManager,
        triadUploadProvider.get() as PollingTask,
        networkTriggeredProvider.get() as PipelineRunner,
        networkTriadFactory.get() as ManualStateChanger,
        sdkAssemblyInputFactory.get() as Starter,
        groupProvider.get() as SensorCollectionObserver,
        linkProvider.get() as Stoppable,
        staticTertiaryProvider.get() as CoroutineScope,
        networkScopedProvider.get() as Task,
        junctionInjectProvider.get() as StatefulSource,
        linkForwardingFactory.get() as SuspendFlusher,
        pendingForwarding.get() as Refreshable,
        networkResourceProvider.get() as SensorFlowSink2,
    )
}
