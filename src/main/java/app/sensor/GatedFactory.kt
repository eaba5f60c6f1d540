package app.sensor

/** The factory whose index picks the binding built from one provider (0 hands on the broadcast state holder): the same class as [ModuleProvider]. */
internal typealias GatedFactory = ModuleProvider
