package com.dratetec.mobilesdk.drareria.internal

import app.sensor.HeartbeatManager
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase

internal class DatabaseProvider(
    private val holder: HeartbeatManager,
) {
    /**
     * Fetches from the holder on every call; nothing is cached here.
     */
    fun invoke(): DrareRiaDatabase = holder.databaseGetter.getDatabase()
}
