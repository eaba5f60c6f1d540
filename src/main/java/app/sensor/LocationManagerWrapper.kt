package app.sensor

/** The engine's location updates ([LocationUpdateSource]) under the name the geofence manager takes them by. */
typealias LocationManagerWrapper = ModeStreamSource
