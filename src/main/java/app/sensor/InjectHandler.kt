package app.sensor

/** The sensor facade's geofence-client spy factory (RecorderFactory4): the same class as [RecorderFactory3]. */
typealias InjectHandler = RecorderFactory3
