package app.sensor

/** The sensor facade's location-manager spy factory (the recorder-source factory): the same class as [SessionFactory8]. */
typealias WiringHandler = SessionFactory8
