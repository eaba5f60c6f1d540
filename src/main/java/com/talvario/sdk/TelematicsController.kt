/*
 * Controller contract: run suspends, while start and stop take typed commands.
 */
package com.talvario.sdk

internal interface TelematicsController {
    suspend fun run()
    fun start(command: TelematicsCommand.Start)
    fun stop(command: TelematicsCommand.Stop)
}
