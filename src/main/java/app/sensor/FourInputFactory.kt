package app.sensor

/** The factory whose id picks the binding built from four providers (0 the upload coordinator, 1 the sensor facade of the playback mode, 2 the heartbeat uploader): the same class as [EngineFactory]. */
typealias FourInputFactory = EngineFactory
