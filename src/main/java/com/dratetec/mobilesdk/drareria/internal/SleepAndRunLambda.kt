/*
 * Schedules a window in the owner's collectPeriodDao, passing delayMillis as whole truncated
 * seconds (2500 gives 2) and periodMillis unchanged, then returns that DAO's nextBatch.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorDataFlusher
import java.util.concurrent.TimeUnit

internal class SleepAndRunLambda(
    private val owner: SensorDataFlusher,
    private val delayMillis: Long,
    private val periodMillis: Long
) {
    suspend operator fun invoke(): Any? {
        owner.getDatabase().collectPeriodDao()
            .scheduleWindow(TimeUnit.MILLISECONDS.toSeconds(delayMillis), periodMillis)
        return owner.getDatabase().collectPeriodDao().nextBatch()
    }
}
