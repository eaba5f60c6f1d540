package inject

/** The provider whose id picks the binding built from one delegate: the same class as [app.di2.SwitchingProvider]. */
typealias InjectFactory<T> = app.di2.SwitchingProvider<T>
