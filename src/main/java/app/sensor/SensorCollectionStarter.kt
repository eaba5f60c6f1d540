package app.sensor

import com.dratetec.mobilesdk.drareria.internal.StatsUploadCollector
import kotlinx.coroutines.withContext
import drareria.DrareRiaSdkConfiguration

public class SensorCollectionStarter(
    val sdkConfiguration: DrareRiaSdkConfiguration,
    val sensorFlowWrapper: SensorFlowWrapper,
    private val dispatcherProvider: DispatcherProvider,
    val parser: GsonMapSanitizer,
) : CollectionStarter {

    override suspend fun start() {
        // Runs on the IO dispatcher. start() suspends until the sensor flow completes or the
        // caller is cancelled. Every item is parsed with the same sdkConfiguration.
        withContext(dispatcherProvider.tertiaryFlow) {
            StatsUploadCollector(this@SensorCollectionStarter)()
        }
    }
}
