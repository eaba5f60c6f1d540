package app.sensor

/** The playback converter's name for a location fix: the same type as [SensorSample]. */
typealias LocationEntity = SensorSample
