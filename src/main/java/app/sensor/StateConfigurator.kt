package app.sensor

/**
 * The recording controller's state configurator: its second input, `DependentFactory` 6, the state
 * factory router (a state is built from a transition, a configured mode and a location request).
 */
typealias StateConfigurator = StateFactoryRouter
