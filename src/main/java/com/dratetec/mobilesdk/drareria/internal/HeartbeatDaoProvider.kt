/*
 * Supplies the heartbeat DAO on each call by fetching the database from the holder's provider and
 * casting it to DrareRiaDatabase.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.HeartbeatDataStore
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase

internal class HeartbeatDaoProvider(private val databaseHolder: HeartbeatDataStore) : () -> Any? {
  override fun invoke(): Any? =
      (databaseHolder.databaseProvider.get() as DrareRiaDatabase).heartbeatDao()
}
