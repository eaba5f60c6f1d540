package app.sensor

import app.database.DatabaseProvider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase

/** The engine database the provider holds (written from `HeartbeatManager`, its caller). */
fun DatabaseProvider.getDatabase(): DrareRiaDatabase = get() as DrareRiaDatabase

/** Stores one heartbeat through the database's heartbeat DAO (written from `HeartbeatManager`). */
fun DrareRiaDatabase.insertHeartbeat(heartbeat: HeartbeatData) = heartbeatDao().addHeartbeats(heartbeat)

/** The same, as the sensor-data flusher reads it. */
@get:JvmName("databaseOf")
val DatabaseProvider.database: DrareRiaDatabase get() = getDatabase()
