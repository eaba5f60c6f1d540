/*
 * Suspending startup hook, exposed as crashStartup by CrashComponent3.
 */
package com.talvario.mobilesdk.crash.internal

interface CrashStartup2 {
    suspend fun run()
}
