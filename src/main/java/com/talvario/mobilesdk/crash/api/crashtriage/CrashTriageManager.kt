package com.talvario.mobilesdk.crash.api.crashtriage

/**
 * The driver's answers about a crash: whether it was one, and whether help is needed.
 */
public interface CrashTriageManager {
    public suspend fun confirmCrash(crashId: String, confirmed: Boolean)

    public suspend fun requestHelp(crashId: String, helpRequested: Boolean)
}
