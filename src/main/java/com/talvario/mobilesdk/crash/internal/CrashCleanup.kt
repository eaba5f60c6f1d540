/*
 * Declares one suspending cleanup step, so callers must invoke run from a coroutine.
 */
package com.talvario.mobilesdk.crash.internal

internal interface CrashCleanup {
    suspend fun run()
}
