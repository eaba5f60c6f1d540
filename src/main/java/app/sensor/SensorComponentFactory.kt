/*
 * Builds a StateDataConsumer from a cleanup manager and a LongValueHolder from a
 * ServerTimeInterceptor.
 */
package app.sensor

interface SensorComponentFactory {
    fun createCollector(cleanupManager: ImuCleanupManager): StateDataConsumer
    fun createProcessor(dataStore: ServerTimeInterceptor): LongValueHolder
}
