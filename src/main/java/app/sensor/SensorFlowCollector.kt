/*
 * Acts as a single FlowCollector whose behaviour is fixed by classId at construction. Each branch
 * casts value and source to the types it expects, so a mismatch throws ClassCastException. The
 * branches route sensor samples to the wrapper's record methods, enqueue a download-then-save job
 * in WorkManager, apply filter-engine parameters, record metadata, toggle debug statsd, publish
 * manual driving transitions, and forward location samples as events. Any classId outside 0 to 5
 * takes the location branch.
 */
package app.sensor

import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.workDataOf
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequesterImpl
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LocationSample
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.util.BackoffFlows
import com.dratetec.mobilesdk.drareria.internal.DrivingStartReason
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.SentToSensorFlow
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.LocationTuple
import com.dratetec.mobilesdk.drareria.internal.modeldownload.ModelDownloadWorker
import com.dratetec.mobilesdk.drareria.internal.modeldownload.ModelSaveWorker
import com.dratetec.mobilesdk.sensorengineinterface.internal.DrivingState
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

class SensorFlowCollector(
    private val classId: Int,
    private val source: Any
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                val packet = value as SentToSensorFlow
                val sink = source as SensorFlowSink
                // The when has no else branch, so a SentToSensorFlow of any other subtype is
                // dropped without being recorded.
                when (packet) {
                    is LocationTuple -> sink.sensorFlowWrapper.recordLocation(packet)
                    is QuaternionData -> sink.sensorFlowWrapper.recordQuaternion(packet)
                    is UserAccelerationData -> sink.sensorFlowWrapper.recordUserAcceleration(packet)
                    is GyroscopeData -> sink.sensorFlowWrapper.recordGyroscope(packet)
                    is MagnetometerData -> sink.sensorFlowWrapper.recordMagnetometer(packet)
                    is PressureData -> sink.sensorFlowWrapper.recordPressure(packet)
                    is AccelerometerData -> sink.sensorFlowWrapper.recordAccelerometer(packet)
                }
            }
            1 -> {
                val request = value as ModelDownloadRequest
                val handler = source as WorkCancelHandler
                val modelDescriptor = request.modelDescriptor
                // Both workers receive the same input data, so each reads the request id, model
                // fields, file name and destination under these keys.
                val inputData = workDataOf(
                    "Id" to request.id,
                    "ModelType" to modelDescriptor.modelType,
                    "ModelName" to modelDescriptor.modelName,
                    "ModelVersion" to modelDescriptor.modelVersion,
                    "FileName" to request.fileName,
                    "DestinationDirectory" to request.destinationDirectory
                )
                // The download waits until some network connection is available.
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                // On retry, the exponential backoff starts at 30 seconds and doubles on each
                // attempt, for example 30, 60, then 120 seconds.
                val downloadWorkRequest = OneTimeWorkRequestBuilder<ModelDownloadWorker>()
                    .setInputData(inputData)
                    .setConstraints(constraints)
                    .addTag("com.dratetec.mobilesdk.drareria.internal.modeldownload.Request")
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS)
                    .build()

                // The save step has no network constraint. Chained with then, it runs only after
                // the download succeeds, and it is failed or cancelled along with the download.
                val saveWorkRequest = OneTimeWorkRequestBuilder<ModelSaveWorker>()
                    .setInputData(inputData)
                    .addTag("com.dratetec.mobilesdk.drareria.internal.modeldownload.Request")
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS)
                    .build()

                // The descriptor's toString is logged under the "filename" key, next to the
                // request id.
                Logger2.logDebug(
                    WorkCancelHandler::class.java.simpleName,
                    "Model download enqueued",
                    mapOf(
                        "filename" to modelDescriptor.toString(),
                        "id" to request.id.toString()
                    ),
                    null
                )

                // The unique name includes the request id, for example "...Request-7". With KEEP,
                // a request whose chain is still pending or running is ignored rather than queued
                // twice.
                handler.workManager
                    .beginUniqueWork(
                        "com.dratetec.mobilesdk.drareria.internal.modeldownload.Request-${request.id}",
                        ExistingWorkPolicy.KEEP,
                        downloadWorkRequest
                    )
                    .then(saveWorkRequest)
                    .enqueue()
            }
            2 -> {
                val config = value as FilterEngineConfigParams
                // with(MetadataDecoder) puts that object's members in scope for the
                // applyConfigParams call.
                with(MetadataDecoder) { (source as SensorFlowStarter).getFilterEngine().applyConfigParams(config) }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val configMap = value as Map<String, Any>
                (source as SensorCollectionStarter).sensorFlowWrapper.recordMetadata(configMap)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val configMap = value as Map<String, Any>
                (source as StartupTask).debugStatsdInterface.isEnabled =
                    getBooleanFlag("debug_statsd_enabled", configMap) ?: false
            }
            5 -> {
                val state = value as DrivingState
                val collector = source as ManualStateCollector
                // The when covers both DrivingState values, so it needs no else branch.
                val manualDrivingState = collector.manualStateProvider.let { provider ->
                    when (state) {
                        DrivingState.DRIVING -> provider.enabledState()
                        DrivingState.NOT_DRIVING -> provider.disabledState()
                    }
                }
                // Every manual change is published with the reason "Manual". The trigger is
                // START_DRIVE for EXT_DRIVING, END_DRIVE for EXT_NOT_DRIVING, and NO_CHANGE for
                // any other mode the provider returns.
                collector.statefulStateChanger.publish(
                    StateTransition(
                        newState = manualDrivingState,
                        transitionReason = "Manual",
                        uploaderSchedulerTrigger = when (manualDrivingState) {
                            DrivingMode.EXT_DRIVING -> DrivingStartReason.START_DRIVE
                            DrivingMode.EXT_NOT_DRIVING -> DrivingStartReason.END_DRIVE
                            else -> DrivingStartReason.NO_CHANGE
                        }
                    )
                )
            }
            else -> {
                val sample = value as LocationSample
                val requester = source as GpsRequesterImpl
                // The event time is read from the requester's time provider when the sample is
                // received, not taken from the sample itself.
                requester.eventSink.onEvent(
                    LocationEvent(
                        time = with(BackoffFlows) { requester.timeProvider.toDdTime() },
                        payload = sample
                    )
                )
            }
        }
    }
}
