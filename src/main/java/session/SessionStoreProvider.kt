package session

/** Switching provider of the core component: case 5 (the session manager that waits for the core's start) of `di2.ServiceProvider`. */
internal typealias SessionStoreProvider = di2.ServiceProvider
