package app.sensor

/** The sensor facade's geofence-client spy factory (GeofenceClientSpyFactory): the same class as [RecorderFactory3]. */
typealias InjectHandler = RecorderFactory3
