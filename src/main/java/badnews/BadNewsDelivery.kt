package badnews

/** The bad-news channel under the name the state runner imports: [delivery.BadNewsDelivery]. */
typealias BadNewsDelivery = delivery.BadNewsDelivery
