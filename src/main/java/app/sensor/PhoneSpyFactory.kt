package app.sensor

/**
 * Creates a [RecordingPhoneWrapper] from a [StepCounter] and a [PayloadSink].
 */
internal interface PhoneSpyFactory {
    /**
     * Creates a [RecordingPhoneWrapper] using the specified [StepCounter] and [PayloadSink].
     */
    fun createDetector(stepCounter: StepCounter, payloadSink: PayloadSink): RecordingPhoneWrapper
}
