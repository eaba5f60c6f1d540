package app.sensor

import dagger.internal.Factory
import dagger.internal.Provider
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
    val sensorRegistryInstance: Provider<*>,
    val filterEngineInstance: Provider<*>,
    val coupledAssemblyProvider: Provider<*>,
    val sensorPipelineFactory: Provider<*>,
    val builderProvider: Provider<*>,
    val jobFactory: Provider<*>,
    val fiveInputFactory: Provider<*>,
    val staticInjectProvider: Provider<*>,
    val chainedCombiningProvider: Provider<*>,
    val multiInputProvider: Provider<*>,
    val ternaryCompositeProvider: Provider<*>,
    val triadProvider: Provider<*>,
    val appInfoInstance: Provider<*>,
    val groupInjectFactory: Provider<*>,
    val filterEngineMergingProvider: Provider<*>,
    val staticTertiaryInjectProvider: Provider<*>,
    val manualStateManagerInstance: Provider<*>,
    val coordinatorProvider: Provider<*>,
    val resourceBinaryProvider: Provider<*>,
    val resourceDependentProvider: Provider<*>,
    val triadUploadProvider: Provider<*>,
    val adjacentProvider: Provider<*>,
    val resourceChainProvider: Provider<*>,
    val alternateAdjacentProvider: Provider<*>,
    val networkStateProvider: Provider<*>,
    val networkLinkedProvider: Provider<*>,
    val networkChainProvider: Provider<*>,
    val networkScopedProvider: Provider<*>,
    val networkTriggeredProvider: Provider<*>,
    val networkTriadFactory: Provider<*>,
    val networkForwardedProvider: Provider<*>,
    val sextupleProvider: Provider<*>,
    val networkCoupledProvider: Provider<*>,
    val staticTertiaryProvider: Provider<*>,
    val uploadTriInputProvider: Provider<*>,
    val resourceScopedProvider: Provider<*>,
    val sdkConfigurationInstance: Provider<*>,
    val configuredWiringFactory: Provider<*>,
    val filterEngineOctetFactory: Provider<*>,
    val sdkAssemblyInputFactory: Provider<*>,
    val groupProvider: Provider<*>,
    val linkProvider: Provider<*>,
    val assemblyCoupledProvider: Provider<*>,
    val triadDefaultProvider: Provider<*>,
    val coordinatorProvider2: Provider<*>,
    val junctionInjectProvider: Provider<*>,
    val sdkPairFactory: Provider<*>,
    val networkGroupProvider: Provider<*>,
    val linkForwardingFactory: Provider<*>,
    val pendingForwarding: Provider<*>,
    val networkResourceProvider: Provider<*>,
    val sdkMergingProvider: Provider<*>,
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
