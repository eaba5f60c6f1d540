package app.sensor

/** The factory whose kind picks a binding built from nothing (ids 7, 8, 13, 15 here; 15 the tuple Gson that CoupledFactory 2 takes): the same class as [ComponentFactory3]. */
typealias FixedFactory = ComponentFactory3
