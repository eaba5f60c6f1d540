package di2

/** A provider of any object: the project's name for javax.inject.Provider<*>. */
typealias ObjectProvider = javax.inject.Provider<*>
