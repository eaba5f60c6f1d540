package app.sensor

/** The factory whose id picks the binding built from one provider (0 the paused-state factory, the router's seventh input): the same class as [ServiceProviderFactory3]. */
typealias UnaryFactory = ServiceProviderFactory3
