/*
 * Declares a suspending upload of a list of data batches that returns UploadPoints.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.uploader.model.DataBatch
import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadPoints

internal interface BatchUploader {
    suspend fun uploadBatches(batches: List<DataBatch>): UploadPoints
}
