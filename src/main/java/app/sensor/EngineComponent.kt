package app.sensor

import android.content.Context

/**
 * Exposes the SDK's services to callers. Every member is read-only and non-null.
 */
interface EngineComponent {

    val stoppable: Stoppable

    val sessionListener: SessionListener

    val lifecycleActions: LifecycleActions

    val sdkFacade: SdkFacade

    val suspendTask: SuspendTask

    val dataUploader: Flushable4

    val lifecycle: Lifecycle2

    val requestProcessor: RequestProcessor

    val dataProcessor: SensorDataProcessor

    val stateObservable: StateObservable

    val settingsProvider: SettingsProvider

    val storageWriter: StorageWriter

    val modelDescriptorProvider: ModelDescriptorProvider

    val enablement: Enablement

    val configProvider: ApplicationStartInfoProvider

    /**
     * Shared scope handed out with the other services of this component.
     */
    val coroutineScope: kotlinx.coroutines.CoroutineScope

    /**
     * Every argument of createComponent is required, because none is nullable. A caller must
     * supply each collaborator, including the OkHttp client and the TickEngine, before a component
     * can be built.
     */
    interface SdkComponentFactory {
        /**
         * Creates an instance of [EngineComponent].
         *
         * @param context The Android [Context] to be used in the SDK.
         * @param httpClient The OkHttp client used in the SDK.
         * @param drareRia The [drareria.DrareRia].
         * @param config The [drareria.DrareRiaConfiguration].
         * @param errorMapper The [drareria.ErrorMapper].
         * @param metadata The [drareria.SdkMetadata].
         * @param eventSource The [drareria.SdkEventSource].
         * @param dataListener The [drareria.DataListener].
         * @return A new instance of [EngineComponent].
         */
        fun createComponent(
            context: Context,
            httpClient: okhttp3.OkHttpClient,
            drareRia: DrareRia,
            config: drareria.DrareRiaConfiguration,
            errorMapper: drareria.ErrorMapper,
            metadata: drareria.DrareRiaMetadata,
            eventSource: drareria.DrareRiaEventSource,
            dataListener: drareria.DataListener,
            sensorEventStreamProvider: SensorEventStreamProvider,
            recordingCoordinator: RecordingCoordinator,
            sdkContinuation: SdkContinuation,
            sdkConfiguration: SdkConfiguration2,
            currentConfigProvider: CurrentConfigProvider,
            changeListener: ChangeListener,
            sdkOptions: drareria.SdkOptions,
            filterEngineProvider: FilterEngineProvider,
            tickEngine: TickEngine
        ): EngineComponent
    }
}
