package app.sensor

/** The factory whose index picks the binding built from three providers (ids 1, 2, 4, 5, 6, 8, 10, 11, 13 here, the rest in ServiceContainer.wireServices): the same class as [ComponentFactory6]. */
typealias MergingFactory = ComponentFactory6
