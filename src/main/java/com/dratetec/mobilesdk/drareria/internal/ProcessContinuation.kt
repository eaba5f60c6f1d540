/*
 * Calls the uploader's processFiles with null and returns its result.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.TickFileUploader

internal class ProcessContinuation(private val owner: TickFileUploader) {
    suspend operator fun invoke() = owner.processFiles(null)
}
