package com.talvario.mobilesdk.zentetra.internal.statemachine

import app.diagnostics.ConfigurationSnapshot

/**
 * scope supplies configuration values, including the state-change overlap read by the senders.
 */
interface StateHandler {
    val scope: ConfigurationSnapshot
    suspend fun process(): StateChange = run()

    /** The same step under the name most states implement: each state overrides one of the two. */
    suspend fun run(): StateChange = process()
}
