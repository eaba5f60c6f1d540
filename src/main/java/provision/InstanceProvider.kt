package provision

/** The project's name for the javax.inject provider. */
typealias InstanceProvider<T> = javax.inject.Provider<T>
