package app.sensor

/**
 * The no-input bindings the initializer reads as singletons, each the id-only hub case that builds
 * what its consumers take. ROOT (the ubi requesting state's SensorConfigHolder), QUINARY (the
 * metrics collector's EventLogger), INJECT_SOURCE (a SourceStore) and BINARY_SOURCE (an ItemFactory
 * of the payload encoder) build classes no hub case holds.
 */
object StaticFactories {
    /** The device info (BuildMaster). */
    val SECONDARY = ServiceFactory11(18)

    /** The engine's scope. */
    val TERTIARY = ComponentFactory3(0)

    /** The Gson GsonMapSanitizer takes (which of the hub's three Gson cases is not told: assumed). */
    val DEPENDENT_SOURCE = ServiceFactory11(6)
}
