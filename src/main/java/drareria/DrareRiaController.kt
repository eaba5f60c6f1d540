package drareria

import com.dratetec.mobilesdk.sensorengineinterface.internal.SensorStateSource

import kotlinx.coroutines.flow.Flow

/**
 * Uploading is read as a Flow and changed through the suspending setUploading.
 */
interface DrareRiaController {
    suspend fun configure(configuration: ControllerConfiguration?)
    suspend fun start()
    val uploading: Flow<Boolean>
    suspend fun setUploading(uploading: Boolean)
    suspend fun setCollecting(collecting: Boolean)
    val state: Flow<CoreDependencies>
    suspend fun applyFilter(filter: SensorStateSource)

    /** Drives the sensor recorder: the engine controller starts or stops recording on each mode. */
    val recordingModeFlow: Flow<app.sensor.RecordingMode>
}
