package inject

/** The project's name for the javax.inject provider. */
typealias ValueProvider<T> = javax.inject.Provider<T>
