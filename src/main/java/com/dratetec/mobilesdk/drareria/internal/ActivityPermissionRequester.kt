/*
 * Asks the owner's permission watcher to handle the activity recognition runtime permission, which
 * is passed as a one-element list.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorStatusProvider

class ActivityPermissionRequester(
  private val owner: SensorStatusProvider,
) {
  suspend fun run() {
    val watcher = owner.permissionWatcher
    val permission = "android.permission.ACTIVITY_RECOGNITION"
    watcher.handle(listOf(permission))
  }
}
