/*
 * Declares one suspending step that turns a list of DataBatch items and their UploadSession into a
 * single UploadChunk.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.uploader.model.DataBatch
import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadChunk
import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadSession

interface ChunkBuilder {
    suspend fun buildChunk(batches: List<DataBatch>, session: UploadSession): UploadChunk
}
