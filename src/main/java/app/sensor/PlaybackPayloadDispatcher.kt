/*
 * Routes each replayed payload, by its concrete type, into the flow or channel of the matching
 * playback source, and exposes those same source objects through the ComponentProvider properties.
 * Sensor, geofencing and phone records go through the source's own converter before they are
 * emitted. Location, activity, trigger and display records are emitted as recorded, and unknown
 * records are dropped. Because each getter returns the held object, a consumer of a property reads
 * from the same object that handlePayload emits into.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.Payload
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedActivityRecognitionResultData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedDisplayStateData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedGeofencingEventData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedPhoneData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedSensorData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedTriggerEventData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedUnknownData

internal class PlaybackPayloadDispatcher(
    private val playbackSensorProvider: SensorFlowProvider,
    private val playbackLocationManager: ModeStreamImpl,
    private val playbackActivityRecognition: SharedSensorFlowSource,
    private val playbackTriggerSensor: IntEventSource,
    private val playbackGeofencingClient: GeofenceEventSource,
    private val playbackPhoneWrapper: ChannelDataBuffer,
    private val playbackDisplayWrapper: EventChannelSource,
    private val playbackScreenStateWrapper: TimedFlowProvider,
    private val playbackAudioStateWrapper: PlaybackAudioStateSource,
) : PayloadHandler,
    ComponentProvider {
    /**
     * Each emit may suspend, depending on how the target buffers. A caller that awaits this call,
     * such as a loop that reads the next record afterwards, is held back until the emit completes.
     */
    override suspend fun handlePayload(payload: Payload) {
        when (payload) {
            is RecordedSensorData ->
                this.playbackSensorProvider.sharedFlow.emit(this.playbackSensorProvider.converter.toSensorEvent(payload))
            is RecordedLocationData -> this.playbackLocationManager.modeChannel.emit(payload)
            is RecordedActivityRecognitionResultData -> this.playbackActivityRecognition.drareRiaEvents.emit(payload)
            is RecordedTriggerEventData -> this.playbackTriggerSensor.channel.emit(payload)
            is RecordedGeofencingEventData ->
                this.playbackGeofencingClient.geofenceEvents.emit(this.playbackGeofencingClient.converter.fromRecorded(payload))
            is RecordedPhoneData ->
                this.playbackPhoneWrapper.channel.emit(this.playbackPhoneWrapper.converter.indexOf(payload))
            is RecordedDisplayStateData -> this.playbackDisplayWrapper.events.emit(payload)
            is RecordedUnknownData -> {
                // Ignored
            }
        }
    }

    /**
     * The property names do not match the objects they return. For example, sensorSource returns
     * the trigger source and tripRepository returns the sensor provider.
     */
    override val sensorSource: SensorSource get() = this.playbackTriggerSensor

    override val sensorRepository: SensorStateSource get() = this.playbackAudioStateWrapper

    override val tripRepository: SensorFlowFactory get() = this.playbackSensorProvider

    override val uploader: GeofenceMonitor get() = this.playbackGeofencingClient

    override val eventSink: ActivityDataSource get() = this.playbackActivityRecognition

    override val deviceInfo: WindowSource get() = this.playbackDisplayWrapper

    override val phoneWrapper: StepCounter get() = this.playbackPhoneWrapper

    override val settings: ModeStreamSource get() = this.playbackLocationManager

    override val statsAggregator: SensorWindowSource get() = this.playbackScreenStateWrapper
}
