package app.sensor

/** A state's off-body detection setting: whether it runs (written from the state factories that build it). */
data class OffBodyConfiguration(val enabled: Boolean) : TupleConfiguration()
