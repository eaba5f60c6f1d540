package app.sensor

/**
 * The audio-mode infraction collector's configuration (`TimedFlowFactory`), which carries no
 * values: all instances are equal. Written from its callers.
 */
class MagnetometerConfig : TupleConfiguration() {
    override fun equals(other: Any?): Boolean = other is MagnetometerConfig

    override fun hashCode(): Int = MagnetometerConfig::class.java.name.hashCode()

    override fun toString(): String = "MagnetometerConfig"
}
