package app.sensor

/** The broadcast source under the name the phone-state monitor takes it by. */
typealias BroadcastFlow = BroadcastSource
