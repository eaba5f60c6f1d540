package app.sensor

/** The processors' configuration parameter: the collectors' and processors' configuration base. */
typealias Configuration = TupleConfiguration
