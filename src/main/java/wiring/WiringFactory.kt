package wiring

/** The factory whose configuration picks the binding built from one provider: the same class as [app.zentetra.di.ComponentProvider]. */
internal typealias WiringFactory = app.zentetra.di.ComponentProvider
