package app.sensor

/** The no-location state source under the name the recording-mode controller and its hub case use. */
typealias NoLocationProvider = TripStateSource
