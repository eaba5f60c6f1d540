package app.sensor

/** The collectors' base stands as BaseSensorFlow in the Kotlin files. */
typealias BaseSensorFlow = AbstractStateSource
