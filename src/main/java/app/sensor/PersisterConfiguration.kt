package app.sensor

/**
 * The configuration of the collector-data persister (`CollectorDataPersister`, which only checks
 * its type; `ProcessorConfigBinder` picks it from the configuration set). It carries no values:
 * all instances are equal. Written from its callers.
 */
class PersisterConfiguration : TupleConfiguration() {
    override fun equals(other: Any?): Boolean = other is PersisterConfiguration

    override fun hashCode(): Int = PersisterConfiguration::class.java.name.hashCode()

    override fun toString(): String = "PersisterConfiguration"
}
