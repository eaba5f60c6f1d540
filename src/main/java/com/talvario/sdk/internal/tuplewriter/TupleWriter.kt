/*
 * Records arbitrary tuples, with an optional sync flag, and logs WiFi messages.
 */
package com.talvario.sdk.internal.tuplewriter

internal interface TupleWriter {
    fun record(tuple: Any?)
    fun record(tuple: Any?, sync: Boolean)
    fun logWiFi(message: String)
}
