/*
 * Suspending call that reads the latest accelerometer timestamp from the database and discards the
 * result.
 */
package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase

class DatabaseWarmupLambda(private val database: DrareRiaDatabase) {
    suspend operator fun invoke() {
        database.accelerometerDao().getLatestTimestamp()
    }
}
