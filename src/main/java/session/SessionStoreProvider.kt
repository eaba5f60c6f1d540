package session

/** The provider whose id picks the binding built from one instance: the same class as [di2.ServiceProvider]. */
internal typealias SessionStoreProvider = di2.ServiceProvider
