/*
 * Holds the latest request-or-cancel command in a state flow that run collects and hands to the
 * requester.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

internal class InstantUatImpl(private val instantUatRequester: InstantUatRequester) : InstantUatManager {
    enum class Command {
        Request, Cancel
    }

    /**
     * Starting as Cancel makes the first call from run a cancel.
     */
    private val stateFlow = MutableStateFlow(Command.Cancel)

    override fun cancel() {
        stateFlow.value = Command.Cancel
    }

    override fun request() {
        stateFlow.value = Command.Request
    }

    override suspend fun run() {
        // A newer command cancels any requester call still running, and setting the same command
        // twice emits only once.
        stateFlow.collectLatest { command: Command ->
            if (command == Command.Request) {
                instantUatRequester.requestInstantUat()
            } else {
                instantUatRequester.cancelInstantUat()
            }
        }
    }
}
