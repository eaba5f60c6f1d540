/*
 * Defers a task until initialization has finished: it waits on the initializer, then executes the
 * suspendTask that the result carries.
 */
package app.sensor

internal class InitAwaitHeartbeatUploader(
    private val initializer: Initializer,
) : SuspendTask {

    override suspend fun execute() {
        val runner = buildEngine()
        runner.execute()
    }

    suspend fun buildEngine(): SuspendTask =
        initializer.awaitInitialized().suspendTask
}
