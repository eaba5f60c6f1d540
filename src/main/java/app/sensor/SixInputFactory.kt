package app.sensor

import android.content.Context
import app.di2.DataConverter
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate
import dagger.internal.InstanceFactory
import drareria.DrareRiaEventSource
import drareria.DrareRiaMetadata
import javax.inject.Provider

/**
 * Kinds 0 and 1 of `ServiceProviderFactory`, which the sensor graph uses (the sensor-data uploader and
 * the sensor-flow factory; the constructor picks the kind); its kind 2 builds the detection graph's
 * app-state provider. Each kind builds its class from the hub's fields, cast to the types
 * it takes; kind 1's flow logger is made here, as the hub makes its converter.
 */
class SixInputFactory private constructor(
    private val kind: Int,
    private val provider: Provider<*>,
    private val stateProvider: dagger.internal.Provider<*>,
    private val settingsProvider: dagger.internal.Provider<*>,
    private val sensorProvider: dagger.internal.Provider<*>,
    private val contextProvider: dagger.internal.Provider<*>,
    private val appProvider: dagger.internal.Provider<*>,
    @Suppress("UNUSED_PARAMETER") marker: Unit,
) : dagger.internal.Provider<Any> {
    /** Kind 0. */
    constructor(
        stateProvider: dagger.internal.Provider<*>, settingsProvider: dagger.internal.Provider<*>,
        sensorProvider: dagger.internal.Provider<*>, contextProvider: dagger.internal.Provider<*>,
        appProvider: dagger.internal.Provider<*>, provider: InstanceFactory<*>,
    ) : this(0, provider, stateProvider, settingsProvider, sensorProvider, contextProvider, appProvider, Unit)

    /** Kind 1: the fields' names do not match their contents; get() reads them by position. */
    constructor(
        provider: InstanceFactory<*>, stateProvider: InstanceFactory<*>, settingsProvider: dagger.internal.Provider<*>,
        appProvider: InstanceFactory<*>, sensorProvider: dagger.internal.Provider<*>, contextProvider: FiveInputFactory,
    ) : this(1, provider, stateProvider, settingsProvider, sensorProvider, contextProvider, appProvider, Unit)

    override fun get(): Any = when (kind) {
        0 -> SensorDataUploader(
            stateProvider.get() as DataBatchUploader,
            settingsProvider.get() as ChunkBuilder,
            sensorProvider.get() as ChunkEncoder,
            contextProvider.get() as PayloadUploader,
            appProvider.get() as ActivitySource,
            provider.get() as DrareRiaEventSource,
        )
        1 -> SensorFlowFactory2(
            provider.get() as DrareRiaMetadata,
            stateProvider.get() as FilterEngineIFAccessor,
            settingsProvider.get() as FlowSource,
            appProvider.get() as Context,
            sensorProvider.get() as HandlerProvider,
            // Created here directly rather than taken from a provider.
            DataConverter(0),
            contextProvider.get() as SensorFlowDelegate,
        )
        else -> throw AssertionError(kind)
    }
}
