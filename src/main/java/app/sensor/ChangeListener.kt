package app.sensor

fun interface ChangeListener {
    /**
     * The value may be null. As a fun interface, it can be given as a lambda.
     */
    fun onChange(value: RecordingConfiguration?)
}
