package com.talvario.mobilesdk.crash.internal

/**
 * loadCrashEvent returns null when nothing is stored.
 */
internal interface CrashEventStore {

    suspend fun loadCrashEvent(): CrashComponent

    suspend fun storeCrashEvent(crashEvent: CrashEvent)
}
