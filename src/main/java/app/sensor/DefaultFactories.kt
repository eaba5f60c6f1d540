package app.sensor

/** The no-input bindings the initializer reads as singletons, each the id-only hub case that builds what its consumers take. */
object DefaultFactories {
    /** The handler provider. */
    val WIRING_SOURCE = StandaloneFactory(11)

    /** The recorder outside RECORD mode. */
    val SECONDARY = StandaloneFactory(4)

    /** The runner outside PLAYBACK mode. */
    val TERTIARY = StandaloneFactory(1)

    /** Retrofit's Gson converter factory. */
    val MERGING_SOURCE = ComponentFactory3(10)

    /** The stats aggregator the metrics collector takes. */
    val TRIAD_SOURCE = ComponentFactory3(6)

    /** The tuple serializer's Gson that keeps nulls (which of the hub's Gson cases, nothing tells: assumed). */
    val QUINARY = StandaloneFactory(6)
}
