package app.sensor

/** A source of [SensorSampleInfo] entries. */
fun interface EntryListSource {
  /**
   * Returns a list of [SensorSampleInfo] entries.
   */
  fun getEntries(): List<SensorSampleInfo>
}
