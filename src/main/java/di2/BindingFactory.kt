package di2

/** A Dagger factory of any object: the project's name for dagger.internal.Factory<Any>. */
typealias BindingFactory = dagger.internal.Factory<Any>
