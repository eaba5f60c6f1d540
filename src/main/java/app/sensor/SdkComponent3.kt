package app.sensor

import android.content.Context
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import drareria.DrareRiaEventSource
import drareria.DrareRiaIdProvider
import drareria.DrareRiaMetadata
import drareria.DrareRiaNotificationConfiguration
import drareria.ErrorMapper
import okhttp3.OkHttpClient

/**
 * The engine's outer component, in the generated form of the components around it, written from its
 * readers: `DrareRiaImpl` builds it from the SDK's values, the initializer reads its inputs from it,
 * and the receivers and workers reach the engine through it (`MetadataDecoder.currentSource`).
 * Its facade `dispatcher` is a [DrareRia] whose managers each wait for the initializer.
 */
class SdkComponent3(
    context: Context,
    httpClient: OkHttpClient,
    idProvider: DrareRiaIdProvider,
    notificationConfiguration: DrareRiaNotificationConfiguration?,
    networkErrorExtractor: ErrorMapper,
    sdkVersions: DrareRiaMetadata,
    sdkConfiguration: DrareRiaEventSource,
    sdkInitializer: DrareRiaInitializer,
) {
    private val contextInstance: Provider<Context> = InstanceFactory.create(context)
    private val httpClientInstance: Provider<OkHttpClient> = InstanceFactory.create(httpClient)
    private val idProviderInstance: Provider<DrareRiaIdProvider> = InstanceFactory.create(idProvider)
    private val notificationConfigurationInstance: Provider<DrareRiaNotificationConfiguration> =
        InstanceFactory.createNullable(notificationConfiguration)
    private val networkErrorExtractorInstance: Provider<ErrorMapper> = InstanceFactory.create(networkErrorExtractor)
    private val sdkVersionsInstance: Provider<DrareRiaMetadata> = InstanceFactory.create(sdkVersions)
    private val sdkConfigurationInstance: Provider<DrareRiaEventSource> = InstanceFactory.create(sdkConfiguration)
    private val initializerInstance: Provider<DrareRiaInitializer> = InstanceFactory.create(sdkInitializer)
    private val drivingStateHolderProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 1))
    private val dispatcherProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 0))

    val context: Context get() = contextInstance.get()

    val httpClient: OkHttpClient get() = httpClientInstance.get()

    /** The upload client's error mapper (the upload executor takes it in the initializer's graph). */
    val deviceInfo: ErrorMapper get() = networkErrorExtractorInstance.get()

    val sdkConfiguration: DrareRiaEventSource get() = sdkConfigurationInstance.get()

    val initializer: Initializer get() = initializerInstance.get()

    /** One instance: the manual-state manager of [dispatcher] and the event stream wireServices takes. */
    val networkState: SensorEventStreamProvider get() = drivingStateHolderProvider.get() as SensorEventStreamProvider

    val dispatcher: SdkFacade get() = dispatcherProvider.get() as SdkFacade

    private class SwitchingProvider(private val component: SdkComponent3, private val id: Int) : Provider<Any> {
        override fun get(): Any {
            val initializer = component.initializerInstance.get()
            return when (id) {
                0 -> DrareRia(
                    InitializedFlowHolder2(initializer),
                    LazyFlowHolder(initializer),
                    LazyEngineHolder(initializer),
                    InitAwaitSensorPlayback(initializer),
                    InitAwaitSensorRecorder(initializer),
                    InitAwaitStorage(initializer),
                    LazyInitializer3(initializer),
                    InitializerWrapper(initializer),
                    StateChannelHolder(initializer),
                    component.drivingStateHolderProvider.get() as DrivingStateHolder,
                    InitializedFlowHolder(initializer),
                    LazyInitializer4(initializer),
                    initializer,
                )
                1 -> DrivingStateHolder()
                else -> throw AssertionError(id)
            }
        }
    }
}

/** The same component under the name the initializer and the public side's tasks use. */
typealias SdkComponents = SdkComponent3

/** The same component under the name the receivers and workers read it by. */
typealias SourceHandle = SdkComponent3
