package app.sensor

/** The cooldown state's acceleration threshold configuration (written from its one caller). */
data class AccelerationValueConfiguration(val value: Float) : TupleConfiguration()
