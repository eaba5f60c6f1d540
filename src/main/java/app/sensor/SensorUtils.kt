package app.sensor

/** One step of a value class's hashCode: fold in the next (flag) field, then multiply by 31. */
fun combineBooleanHash(hash: Int, value: Boolean): Int = (hash + value.hashCode()) * 31
