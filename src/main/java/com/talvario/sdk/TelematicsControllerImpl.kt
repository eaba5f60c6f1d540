/*
 * Queues start and stop commands from callers and delivers them to a manager that exists only
 * while recording is permitted. Callers enqueue into a bounded channel without suspending. Run
 * watches the permission flow and, each time it turns permitted, builds a fresh manager and drains
 * the channel into it through a CommandSender. On the next permission change, collectLatest
 * cancels that draining and the finally block destroys the manager. Commands enqueued while no
 * manager exists wait in the channel.
 */
package com.talvario.sdk

import android.content.Context
import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.sdk.internal.eligibility.RecordingEligibilityRepository
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow

internal class TelematicsControllerImpl(
    private val context: Context,
    private val recordingEligibilityRepository: RecordingEligibilityRepository
) : TelematicsController {

    /**
     * Holds at most 16 pending commands; a seventeenth send drops the oldest queued command
     * instead of being refused, so a full buffer does not make trySend fail.
     */
    private val commandChannel = Channel<TelematicsCommand>(
        capacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private fun enqueueCommand(command: TelematicsCommand) {
        // The description is computed once so both the warning and the info entry report the same
        // text.
        val commandDescription = describe(command)
        if (commandChannel.trySend(command).isFailure) {
            LogFacade.warn(TAG, "Ignored command.", mapOf("command" to commandDescription))
            return
        }
        LogFacade.info(TAG, "Enqueued command.", mapOf("command" to commandDescription))
    }

    override fun start(startCommand: TelematicsCommand.Start) = enqueueCommand(startCommand)

    override fun stop(stopCommand: TelematicsCommand.Stop) = enqueueCommand(stopCommand)

    override suspend fun run() {
        // A new manager is created whenever recording becomes permitted; the previous
        // command consumer is cancelled on every change.
        recordingEligibilityRepository.isRecordingPermitted()
            .distinctUntilChanged()
            .map { recordingPermitted -> if (recordingPermitted) createManager() else null }
            .collectLatest { manager ->
                if (manager != null) {
                    // Suspends for as long as this permission state lasts. When permission turns
                    // false, the null branch starts no consumer, so commands stay queued.
                    consumeCommands(manager)
                }
            }
    }

    internal fun createManager(): TelematicsManager {
        LogFacade.info(TAG, "Creating new manager.")
        return TelematicsManager.create(context)
    }

    /**
     * The finally block also runs when collectLatest cancels this consumer, so each manager is
     * destroyed once it stops receiving commands.
     */
    private suspend fun consumeCommands(manager: TelematicsManager) {
        try {
            commandChannel.receiveAsFlow().collect(CommandSender(manager))
        } finally {
            manager.destroy()
        }
    }

    companion object {

        private const val TAG = "TelematicsLauncher"

        /**
         * Builds the short text used in log entries. The when is an exhaustive expression, so a
         * new command type needs a branch here. For example, AutomaticStop with reason r,
         * isPhantom true and isNolo false gives "AutomaticStop(r, true, false)".
         */
        internal fun describe(command: TelematicsCommand) = when (command) {
            is TelematicsCommand.Start.ExternalStart -> "ExternalStart"
            is TelematicsCommand.Start.AutomaticTripDetected ->
                "AutomaticTripDetected(${command.belief}, ${command.reason}, ${command.isNolo})"

            TelematicsCommand.Stop.ExternalStop -> "ExternalStop"
            TelematicsCommand.Stop.StandbyStop -> "StandbyStop"
            is TelematicsCommand.Stop.AutomaticStop ->
                "AutomaticStop(${command.reason}, ${command.isPhantom}, ${command.isNolo})"

            is TelematicsCommand.Start.TagDetected -> "TagDetected(${command.scanVersion})"
            is TelematicsCommand.Start.TagConnectionChanged -> {
                "TagConnectionChange(${command.isConnected})"
            }

            is TelematicsCommand.Stop.TagStop -> "TagStop(${command.isPhantom})"
            is TelematicsCommand.Start.TagTripStart -> "TagTripStart(${command.btScanVersion})"
            is TelematicsCommand.Start.UddStart -> "UddStart(${command.trigger})"
            is TelematicsCommand.Stop.UddStop -> "UddStop(${command.trigger}, ${command.isPhantom})"
        }
    }
}
