/*
 * Adapts a DrareRiaLifecycle to the wrapper interface by running each call inside runBlocking, so
 * the calling thread waits until the call finishes.
 */
package com.talvario.sdk.internal.tickuploader

import drareria.DrareRiaLifecycle

import com.talvario.mobilesdk.core.internal.LogFacade

import kotlinx.coroutines.runBlocking

internal class DrareRiaTickFileUploadManagerWrapperImpl(
    private val drareRiaTickFileUploadManager: DrareRiaLifecycle
) : DrareRiaTickFileUploadManagerWrapper {

    /**
     * runBlocking throws InterruptedException if the waiting thread is interrupted, and the
     * annotation exposes that to Java callers.
     */
    @Throws(InterruptedException::class)
    override fun rotate(): String = runBlocking {
        drareRiaTickFileUploadManager.getDeviceId()
    }

    override fun upload(): Boolean = runBlocking {
        // Any Exception from start is logged at debug level and becomes false, so callers see
        // failure only as the Boolean.
        try {
            drareRiaTickFileUploadManager.start()
            return@runBlocking true
        } catch (e: Exception) {
            LogFacade.instance.debug("TickFileUploaderImpl", "Failed to upload files", e)
            return@runBlocking false
        }
    }

    companion object
}
