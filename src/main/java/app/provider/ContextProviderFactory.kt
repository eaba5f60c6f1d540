package app.provider

/** Switching provider of the core's app component over the context: cases 2-4 of the merged `di2.ServiceProvider`. */
internal typealias ContextProviderFactory = di2.ServiceProvider
