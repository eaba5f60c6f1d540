package app.sensor

/** Schedules and cancels the periodic purge of old tick files. */
interface PurgeWorkScheduler {
    fun schedule()

    fun cancel()
}
