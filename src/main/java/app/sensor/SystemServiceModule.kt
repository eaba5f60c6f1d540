package app.sensor

/**
 * The system-service module whose simple name tags the "Could not get system service" log
 * (`InjectFactory` 15, `ServiceProviderFactory2`); written from those callers.
 */
object SystemServiceModule
