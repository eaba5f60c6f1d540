package app.sensor

/** Clears the recorded sensor data when the recording state changes (`SensorDataFlusher`; written from it). */
interface DataFlusher {
    suspend fun execute()
}
