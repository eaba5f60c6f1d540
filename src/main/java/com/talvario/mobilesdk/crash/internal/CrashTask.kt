/*
 * Declares one suspending task, so callers must invoke run from a coroutine.
 */
package com.talvario.mobilesdk.crash.internal

internal interface CrashTask {
    suspend fun run()
}
