package handlers

/**
 * The provider the sensor-manager spy factory ([app.sensor.ModuleHandler]) reads its converter
 * from, written from its one caller: id 4 hands out what its source provides, the sensor-event
 * converter (`SensorEventMapper2`).
 */
class HandlerFactory(private val id: Int, private val source: dagger.internal.Provider<*>) : dagger.internal.Provider<Any> {
    override fun get(): Any = when (id) {
        4 -> source.get()!!
        else -> throw AssertionError(id)
    }
}
