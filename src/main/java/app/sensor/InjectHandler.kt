package app.sensor

/** The sensor facade's geofence-client spy factory (GeofenceClientSpyFactory): the same class as [GeofenceRequestRecorderFactory]. */
typealias InjectHandler = GeofenceRequestRecorderFactory
