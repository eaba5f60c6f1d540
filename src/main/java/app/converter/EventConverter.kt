package app.converter

/** The playback trigger source's converter: [app.sensor.TriggerEventMapper] (recorded trigger event to timed event). */
typealias EventConverter = app.sensor.TriggerEventMapper
