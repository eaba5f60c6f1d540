package app.sensor

/** The provider whose index picks the binding built from one provider: the same class as [ModuleProvider]. */
internal typealias IndexedProvider = ModuleProvider
