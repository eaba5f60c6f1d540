package adapter

/** The wrapper of a provider the spy factories read through its delegate (RecorderFactory3, SessionFactory8): the same class as [app.module.ContextModule]. */
typealias ProviderAdapter = app.module.ContextModule
