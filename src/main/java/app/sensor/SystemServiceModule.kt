package app.sensor

/** The module whose simple name tags the system-service lookup failures (`ServiceProviderFactory2`). */
class SystemServiceModule
