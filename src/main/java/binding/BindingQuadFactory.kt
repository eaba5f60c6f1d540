package binding

/** The factory whose kind picks the binding built from four dependencies (ids 2 and 3 here: the impact record builder, the audio routes): the same class as [app.di.RepositoryFactory]. */
typealias BindingQuadFactory = app.di.RepositoryFactory
