package app.sensor

/** The sensor facade's location-manager spy factory (the recorder-source factory): the same class as [DelegatingRecorderSourceFactory]. */
typealias WiringHandler = DelegatingRecorderSourceFactory
