package app.sensor

/**
 * Both calls take no arguments and return nothing to the caller.
 */
internal interface RecordingControl2 {
  fun start()

  fun stop()
}
