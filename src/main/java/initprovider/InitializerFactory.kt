package initprovider

/** The factory whose kind picks the binding built from one instance: the same class as [app.providers.SystemServiceProvider]. */
typealias InitializerFactory = app.providers.SystemServiceProvider
