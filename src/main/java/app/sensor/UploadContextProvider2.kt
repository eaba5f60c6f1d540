package app.sensor

import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadContext

/** Gives the context an upload chunk is assembled with (implemented by `UploadContextProvider`). */
internal interface UploadContextProvider2 {
    fun getUploadContext(): UploadContext
}
