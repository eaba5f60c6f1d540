package app.sensor

/**
 * A fun interface, so a suspending lambda can be used as a Startable.
 */
fun interface Startable {
    suspend fun start()
}
