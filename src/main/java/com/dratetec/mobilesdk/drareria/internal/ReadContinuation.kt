/*
 * Calls the owning FileUploader's fetchId and returns whatever it yields.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.FileUploader

internal class ReadContinuation(private val owner: FileUploader) {
    suspend operator fun invoke() = owner.fetchId()
}
