package app.sensor

/** Configuration of the data-finalization step of a state's pipeline: whether it runs. */
data class DataFinalizationConfiguration(val enabled: Boolean) : TupleConfiguration()
