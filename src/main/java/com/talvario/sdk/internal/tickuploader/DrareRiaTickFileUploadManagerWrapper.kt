package com.talvario.sdk.internal.tickuploader

/**
 * The sensor engine's tick-file upload as TickUploader uses it: [rotate] closes the open tick file
 * and gives its name, [upload] sends the closed files and says whether all went.
 */
interface DrareRiaTickFileUploadManagerWrapper {
    @Throws(InterruptedException::class)
    fun rotate(): String

    fun upload(): Boolean
}
