package app.storage

/** The provider whose configuration picks the binding built from one instance: the same class as [app.zentetra.di.ServiceProvider]. */
internal typealias ContextBoundFactory = app.zentetra.di.ServiceProvider
