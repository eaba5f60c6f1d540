package app.sensor

/** The factory whose id picks the binding built from one provider: the same class as [ServiceProviderFactory3]. */
typealias SwitchingFactory = ServiceProviderFactory3
