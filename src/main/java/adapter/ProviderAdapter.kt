package adapter

/** The wrapper of a provider the spy factories read through its delegate (GeofenceRequestRecorderFactory, DelegatingRecorderSourceFactory): the same class as [app.module.ContextModule]. */
typealias ProviderAdapter = app.module.ContextModule
