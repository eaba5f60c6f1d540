/*
 * Ends the process with a given status after a delay by launching a global-scope coroutine that
 * sleeps and then exits. At most one job is tracked. Scheduling swaps in the new job and cancels
 * the old one, and canceling swaps in null.
 */
package com.talvario.mobilesdk.fgs.internal.autoexit

import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import java.util.concurrent.atomic.AtomicReference
import kotlin.system.exitProcess
import kotlin.time.Duration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DelayedExitImpl(
  private val processExitExecutor: ProcessExitExecutor,
) : DelayedExit {

  private val logger = LoggerFactory.createLogger("FGS.DelayedExit")
  /**
   * Holds the job whose delay has not finished, or null; getAndSet makes each swap atomic across
   * threads.
   */
  private val pendingExit = AtomicReference<Job?>(null)

  override fun scheduleExit(status: Int, delay: Duration) {
    logger.info(
      "scheduleExit",
      mapOf(
        "delay" to "$delay",
        "status" to "$status",
      ),
    )
    // A newly scheduled exit replaces any pending one.
    pendingExit.getAndSet(GlobalScope.launch {
      delay(delay)
      // Reached only if the job was not canceled during the delay.
      exitProcess(status)
    })?.cancel()
  }

  override fun cancelPendingExit() {
    logger.info("cancelPendingExit")
    pendingExit.getAndSet(null)?.cancel()
  }
}
