package app.sensor

/** The factory whose index picks the binding built from six providers (0 the recording controller, 1 the engine wrapper DrareRiaController over the chosen engine): the same class as [ProviderFactory]. */
typealias MultiInputFactory = ProviderFactory
