/*
 * Single-method callback that takes one LogData record; because it is a fun interface, a lambda
 * can stand in for it.
 */
package com.talvario.mobilesdk.zentetra.logger.tminternal

internal fun interface LogListener {
    fun log(logData: LogData)
}
