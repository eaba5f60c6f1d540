/*
 * Single-method LogData callback; as a fun interface, it accepts lambdas.
 */
package com.talvario.mobilesdk.core.internal

fun interface ConfigListener {
    fun onChanged(data: LogData)
}
