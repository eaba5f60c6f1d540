package app.sensor

/** The recording controller's state configurator (`BindingFactory` 10 over `CombiningFactory` 22). */
typealias StateConfigurator = ModeStateFactory
