/*
 * Adapts a Boolean completion lambda to TickUploadCallback and forwards movement-end requests to a
 * TickUploader obtained from the provider on first use.
 */
package com.talvario.sdk

import android.content.Context
import javax.inject.Provider

internal class TickUploaderAcessorImpl(tickUploaderProvider: Provider<TickUploader>) : TickUploaderAccessor {

    constructor(context: Context) : this(Provider { TickUploader[context] })

    /**
     * Resolved once on first access; with the Context constructor, the provider returns the
     * TickUploader singleton.
     */
    private val tickUploader by lazy { tickUploaderProvider.get() }

    override fun onMovementEnd(
        reschedule: Boolean,
        uploadLogs: Boolean,
        onComplete: (Boolean) -> Unit
    ) {
        val tickUploadCallback = object : TickUploadCallback() {
            override fun finished(needsReschedule: Boolean) {
                onComplete(needsReschedule)
            }
        }
        tickUploader.onMovementEnd(tickUploadCallback, reschedule, uploadLogs)
    }
}
