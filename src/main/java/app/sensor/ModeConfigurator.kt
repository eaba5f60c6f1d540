package app.sensor

/**
 * The recording controller's mode configurator: its first input, `BindingFactory` 10 over
 * `CombiningFactory` 22 (the mode state over the two transition channels; a configured mode carries
 * a transition flow).
 */
typealias ModeConfigurator = ModeStateFactory
