/*
 * Calls the owner's uploadFiles with a null argument and returns its result.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.TickFilesUploaderImpl

internal class FileListCleanupState(private val owner: TickFilesUploaderImpl) {
  suspend fun run() = owner.uploadFiles(null)
}
