package com.talvario.mobilesdk.zentetra.internal.appstate

/**
 * Reports [AppState] changes to the diagnostics event sink.
 */
internal interface AppStateDiagnosticsReporter {

    /**
     * Long running method that continuously listens to any changes of the [AppState] and
     * pushes this data to the diagnostics event sink.
     */
    suspend fun run()
}
