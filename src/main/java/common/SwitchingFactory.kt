package common

/** The factory whose id picks the binding built from one provider: the same class as [app.sensor.ServiceProviderFactory3]. */
typealias SwitchingFactory = app.sensor.ServiceProviderFactory3
