/*
 * Sends each emitted list of data batches to the uploader for one fixed session and table group.
 * It logs and swallows any upload failure, so a failed chunk does not end the flow's collection.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.uploader.model.DataBatch
import com.dratetec.mobilesdk.drareria.internal.uploader.model.TableGroup
import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadSession
import kotlinx.coroutines.flow.FlowCollector

class UploadEmitter(
    private val sink: SensorDataUploader,
    private val uploadSession: UploadSession,
    private val tableGroup: TableGroup,
) : FlowCollector<List<DataBatch>> {
    override suspend fun emit(value: List<DataBatch>) {
        try {
            // The group's sdkEnabled flag is passed along with every chunk.
            sink.uploadChunk(value, uploadSession, tableGroup.sdkEnabled)
        } catch (e: Throwable) {
            // The log tag uses the uploader's class name, and the table group is attached as
            // context.
            CompositeLogger.logInfo(
                SensorDataUploader::class.java.simpleName,
                "Upload failure",
                hashMapOf("group" to tableGroup.toString()),
                e
            )
        }
    }
}
