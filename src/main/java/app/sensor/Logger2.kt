package app.sensor

/** The engine's logger under the name part of the engine code uses. */
typealias Logger2 = CompositeLogger
