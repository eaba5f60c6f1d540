package app.sensor

/** Starts the sensor collection and suspends while it runs (`SensorCollectionStarter`; written from it). */
interface CollectionStarter {
    suspend fun start()
}
