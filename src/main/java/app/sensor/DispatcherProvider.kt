package app.sensor

/** The engine's classes take the app's IO/default dispatchers under this name. */
typealias DispatcherProvider = dispatch.DispatcherProvider
