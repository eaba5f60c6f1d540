package binding

/** The provider whose kind picks the binding built from one dependency: the same class as [app.di.ServiceProvider]. */
typealias BindingFactory = app.di.ServiceProvider
