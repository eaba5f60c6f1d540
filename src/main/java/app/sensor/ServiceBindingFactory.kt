package app.sensor

/** The factory of the engine controller from its 31 inputs (ComponentFactory6 13 takes it as the internal-mode engine): the same class as [ServiceBundleFactory]. */
typealias ServiceBindingFactory = ServiceBundleFactory
