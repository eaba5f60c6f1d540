/*
 * Request and cancel set a command that the suspending run applies.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat

interface InstantUatManager {
    fun cancel()
    fun request()
    suspend fun run()
}
