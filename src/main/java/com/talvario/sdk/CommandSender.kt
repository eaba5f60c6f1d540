/*
 * Forwards each telematics command to one manager: it logs a description, converts the command to
 * an intent and hands that intent to the manager.
 */
package com.talvario.sdk

import com.talvario.mobilesdk.core.internal.LogFacade
import kotlinx.coroutines.flow.FlowCollector

internal class CommandSender(
    private val manager: TelematicsManager
) : FlowCollector<TelematicsCommand> {

    /**
     * Collecting a command flow into this sender calls send once per command, in arrival order.
     */
    override suspend fun emit(value: TelematicsCommand) = send(value)

    suspend fun send(command: TelematicsCommand) {

        LogFacade.info(
            TAG,
            "Sending command.",
            mapOf("command" to TelematicsControllerImpl.describe(command))
        )
        val intent = command.toIntent()
        manager.handleIntent(intent)
    }

    private companion object {

        private const val TAG = "TelematicsLauncher"
    }
}
