package binding

/** The factory whose kind picks the binding built from three dependencies (id 3 here: the context, the handler and the location client): the same class as [app.di.ProviderFactory]. */
typealias BindingTripleFactory = app.di.ProviderFactory
