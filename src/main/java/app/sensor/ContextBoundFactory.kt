package app.sensor

/** The provider whose kind picks the system service taken from the context: the same class as [SystemServiceProvider]. */
internal typealias ContextBoundFactory = SystemServiceProvider
