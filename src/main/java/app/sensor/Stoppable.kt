package app.sensor

/** The model-download schedule's stop (written from `WorkCancelHandler`, which implements it). */
interface Stoppable {
    fun stop()

    suspend fun stopAndAwait()
}
