package com.talvario.mobilesdk.crash.internal

/**
 * loadCrashEvent suspends until a stored event's component is built, and returns that component.
 */
internal interface CrashEventStore {

    suspend fun loadCrashEvent(): CrashComponent

    suspend fun storeCrashEvent(crashEvent: CrashEvent)
}
