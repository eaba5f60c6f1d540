package app.sensor

/** The engine's classes take the engine's dispatchers ([SdkDispatcherProvider], what its graph hands) under this name. */
typealias DispatcherProvider = DispatcherProvider2
