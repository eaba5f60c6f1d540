/*
 * Declares one suspending startup step, so callers must invoke run from a coroutine.
 */
package com.talvario.mobilesdk.crash.internal

internal interface CrashStartup {
    suspend fun run()
}
