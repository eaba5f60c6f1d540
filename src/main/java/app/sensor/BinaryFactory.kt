package app.sensor

/** The factory whose id picks the binding built from two providers (ids 2, 7, 8, 9, 11, 13, 14, 19, 20 here, the rest in ServiceContainer.wireServices): the same class as [ProviderFactory2]. */
typealias BinaryFactory = ProviderFactory2
