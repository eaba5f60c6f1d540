package app.sensor

/** What a [CollectorSource] opens on a channel: the Pablo engine's delegate. */
typealias CollectorConnection = com.dratetec.recording.pablo.PabloDelegate
