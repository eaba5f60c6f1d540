/*
 * Builds one of twenty-three dependencies on each get() call, chosen by a fixed index. Every
 * branch takes one value from each provider and casts it to the constructor's parameter type, so
 * the providers' real types must match the index. Any index outside 0 to 21, negatives included,
 * yields ModeStateFactory with both providers cast to StateTransitionBus. Several collectors also
 * receive a newly made SensorFlowAdapter, and both permission gates get retry flows with different
 * timing.
 */
package app.sensor

import android.content.ContentResolver
import android.content.Context
import com.talvario.FilterEngine.FilterEngineLogger
import com.google.gson.Gson
import dagger.internal.Provider
import app.di2.SensorFlowAdapter
import kotlinx.coroutines.CoroutineScope
import drareria.PendingFilesSource

// The index selects which dependency is built from the two providers.
class ServiceFactory(
    val firstProvider: Provider<*>,
    val secondProvider: Provider<*>,
    val index: Int,
) : dagger.internal.Provider<Any> {
    /**
     * Each call constructs a new instance and calls get() once on each provider. A provider value
     * of the wrong type fails with ClassCastException here, not when the factory is created.
     */
    override fun get(): Any =
        when (index) {
            // Indexes 0, 5, 11 and 21 expect a CoroutineScope from secondProvider, while index 6
            // expects it from firstProvider.
            0 -> CollectorDataPersister(
                firstProvider.get() as PersistenceSink,
                secondProvider.get() as CoroutineScope,
            )

            1 -> PermissionsMonitor(
                firstProvider.get() as PermissionChecker,
                secondProvider.get() as StringListSource,
            )

            2 -> AaosDrivingProfileFactory(
                firstProvider.get() as ConfigProvider2,
                secondProvider.get() as SensorChecker,
            )

            // The same two dependencies appear in reverse order at index 17, so the roles of the
            // two providers swap between these indexes.
            3 -> LocationPermissionProvider(
                firstProvider.get() as BuildMaster,
                secondProvider.get() as PermissionChecker,
            )

            // Index 8 likewise expects a FlowSource from secondProvider.
            4 -> SensorFlowSink(
                firstProvider.get() as SensorDataSink,
                secondProvider.get() as FlowSource,
            )

            5 -> TupleForwarder(
                firstProvider.get() as TupleSink2,
                secondProvider.get() as CoroutineScope,
            )

            6 -> CollectorEventHandler(
                firstProvider.get() as CoroutineScope,
                secondProvider.get() as SensorFlowRegistry,
            )

            // Indexes 7, 12 and 18 share one shape: a SensorFlowFactory, a freshly made
            // SensorFlowAdapter and a TimeProvider.
            7 -> UserAccelerationCollector(
                firstProvider.get() as SensorFlowFactory,
                SensorFlowAdapter(),
                secondProvider.get() as TimeProvider,
            )

            8 -> DispatchingSensorDelegate(
                firstProvider.get() as SdkFacade,
                secondProvider.get() as FlowSource,
            )

            // Index 20 takes the same ContentResolver and Gson pair, so one provider pair fits
            // both indexes.
            9 -> UriReaderFactory(
                firstProvider.get() as ContentResolver,
                secondProvider.get() as Gson,
            )

            10 -> TimestampResolver(
                firstProvider.get() as TimeProvider,
                secondProvider.get() as TimestampedState,
            )

            11 -> EncodingProcessor(
                firstProvider.get() as ValueConverter,
                secondProvider.get() as CoroutineScope,
            )

            12 -> AccelerometerCollector(
                firstProvider.get() as SensorFlowFactory,
                SensorFlowAdapter(),
                secondProvider.get() as TimeProvider,
            )

            13 -> AudioFilterConfigFlow(
                firstProvider.get() as SensorStateSource,
                secondProvider.get() as TimestampedState,
            )

            14 -> ForegroundNotificationBuilderFactory(
                firstProvider.get() as Context,
                secondProvider.get() as NotificationConfiguration,
            )

            15 -> SensorStateHolder(
                firstProvider.get() as SensorChecker,
                secondProvider.get() as EngineConfiguration,
            )

            // Unlike the collectors' adapters, this adapter is constructed with the argument 0.
            16 -> FilterEngineWrapper2(
                firstProvider.get() as Context,
                SensorFlowAdapter(0),
                secondProvider.get() as FilterEngineLogger,
            )

            // A new retry flow is created for each instance; its arguments differ from index 19's,
            // which uses SHORT_TIMEOUT_MS, MAX_TIMEOUT_MS, 8 operations and factor 2.0.
            17 -> LocationPermissionGate(
                firstProvider.get() as PermissionChecker,
                secondProvider.get() as BuildMaster,
                createRetryFlow(MEDIUM_TIMEOUT_MS, 0L, maxOperations = 12, backoffFactor = 1.0),
            )

            18 -> PressureCollector(
                firstProvider.get() as SensorFlowFactory,
                SensorFlowAdapter(),
                secondProvider.get() as TimeProvider,
            )

            19 -> PermissionPollingGate(
                firstProvider.get() as PendingFilesSource,
                secondProvider.get() as PermissionChecker,
                createRetryFlow(SHORT_TIMEOUT_MS, MAX_TIMEOUT_MS, maxOperations = 8, backoffFactor = 2.0),
            )

            20 -> RecordingWriterFactory(
                firstProvider.get() as ContentResolver,
                secondProvider.get() as Gson,
            )

            21 -> BroadcastStateHolder(
                firstProvider.get() as BroadcastSource,
                secondProvider.get() as CoroutineScope,
            )

            else -> ModeStateFactory(
                firstProvider.get() as StateTransitionBus,
                secondProvider.get() as StateTransitionBus,
            )
        }
}
