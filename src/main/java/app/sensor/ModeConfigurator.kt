package app.sensor

/** The recording controller's mode configurator (`DependentFactory` 6, `StateFactoryRouter`): a state built from the conditions. */
typealias ModeConfigurator = SessionFactory2
