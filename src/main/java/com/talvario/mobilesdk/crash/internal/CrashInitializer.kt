/*
 * One suspending setup step; InstallIdInitializer implements it by watching session changes.
 */
package com.talvario.mobilesdk.crash.internal

interface CrashInitializer {
    suspend fun run()
}
