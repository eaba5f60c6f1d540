package app.sensor

import kotlinx.coroutines.withContext
import drareria.DrareRiaSdkConfiguration

public class SensorCollectionStarter(
    val sdkConfiguration: DrareRiaSdkConfiguration,
    val sensorFlowWrapper: SensorFlowWrapper,
    private val dispatcherProvider: DispatcherProvider,
    val parser: SensorDataParser,
) : CollectionStarter {

    override suspend fun start() {
        // Runs on the IO dispatcher. start() suspends until the sensor flow completes or the
        // caller is cancelled. Every item is parsed with the same sdkConfiguration.
        withContext(dispatcherProvider.io) {
            sensorFlowWrapper.sensorFlow().collect { data ->
                parser.parse(data, sdkConfiguration)
            }
        }
    }
}
