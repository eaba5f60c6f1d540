package app.sensor

/** The factory of five inputs whose constructor picks the binding (kinds without an id; with an id, as its second use): the same class as [SwitchingProvider] (ServiceProviderFactory's sixth input). */
typealias FiveInputFactory = SwitchingProvider
