package assembly

/** The factory whose id picks the binding built from four providers (1 in ServiceContainer.wireServices, 2 and 3 here): the same class as [app.binding.BindingProviderFactory]. */
typealias AssemblyInputFactory = app.binding.BindingProviderFactory
