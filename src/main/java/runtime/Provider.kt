package runtime

/** The project's name for the javax.inject provider. */
typealias Provider<T> = javax.inject.Provider<T>
