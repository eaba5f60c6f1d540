package app.sensor

fun interface ChangeListener {
    /**
     * The value may be null. As a fun interface, it can be given as a lambda.
     */
    fun onChange(value: RecordingConfiguration?)
}

/** The same listener under the name the engine controller's hub case uses. */
typealias CurrentConfigPublisher = ChangeListener
