package app.sensor

/**
 * The no-input bindings the initializer reads as singletons, each the id-only hub case that builds
 * what its consumers take.
 */
object SharedFactories {
    /** The session state store (StateObservable and Logger2). */
    val ROOT = ComponentFactory3(2)

    /** The Gson of the recording writer and reader (which of the hub's Gson cases is not told: assumed). */
    val SECONDARY = StandaloneFactory(5)

    /** The Gson of the heartbeat uploader and the permission store (assumed as SECONDARY). */
    val TERTIARY = StandaloneFactory(7)

    /** The model-download settings store the sensor-flow bridge takes. */
    val QUINARY = ComponentFactory3(12)

    /** The payload encoder's event-data packer factory, the NaN-safe writer (assumed: see StaticFactories.BINARY_SOURCE). */
    val QUATERNARY = ComponentFactory3(9)
}
