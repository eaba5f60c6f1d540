package app.sensor

/**
 * The no-input bindings the initializer reads as singletons, each the id-only hub case that builds
 * what its consumers take; where no hub case builds the class (QUINARY, INJECT_SOURCE,
 * BINARY_SOURCE), a provider that builds it.
 */
object StaticFactories {
    /** The device info (BuildMaster). */
    val SECONDARY = StandaloneFactory(18)

    /** The engine's scope. */
    val TERTIARY = ComponentFactory3(0)

    /** The Gson GsonMapSanitizer takes (which of the hub's three Gson cases is not told: assumed). */
    val DEPENDENT_SOURCE = StandaloneFactory(6)

    /** The ubi requesting state's SensorConfigHolder: the last-location holder. */
    val ROOT = StandaloneFactory(9)

    /** The metrics collector's EventLogger. */
    val QUINARY = dagger.internal.Provider<Any> { MetricsFlushLogger() }

    /** The crash-prediction state the crash manager (`InjectFactory` case 5) wraps. */
    val INJECT_SOURCE = dagger.internal.Provider<Any> { SourceStore() }

    /**
     * The payload encoder's default packer factory, used when the chunk is packed with fixed-length
     * floats: location values go as strings (which of the two factories is which, nothing tells:
     * assumed).
     */
    val BINARY_SOURCE = dagger.internal.Provider<Any> { ChunkPackerFactory() }
}
