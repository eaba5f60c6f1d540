package inject

/** The project's name for the javax.inject provider. */
typealias ServiceProvider<T> = javax.inject.Provider<T>
