package app.sensor

/** The factory whose id picks the binding built from an instance and a provider (1 the uploads tick-file store, 3 the engine database, the input most bindings share): the same class as [DependencyFactory]. */
typealias IndexedPairFactory = DependencyFactory
