package app.sensor

interface StatefulSource {
    /**
     * Callers observe SensorState changes and can ask for a refresh.
     */
    fun observe(): kotlinx.coroutines.flow.C_2<SensorState>
    suspend fun refresh()
}
