/*
 * Calls the archiver's compressBatches with null, null and zero as its arguments.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.BatchArchiver

internal class BatchProcessingState(private val archiver: BatchArchiver) {
  suspend fun run() = archiver.compressBatches(null, null, 0)
}
