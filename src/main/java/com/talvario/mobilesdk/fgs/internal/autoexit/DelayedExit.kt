/*
 * Declares how to end the process after a delay, cancel it beforehand, and a ten-second default.
 */
package com.talvario.mobilesdk.fgs.internal.autoexit

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal interface DelayedExit {

  fun scheduleExit(status: Int, delay: Duration)

  fun cancelPendingExit()

  object Defaults {

    val defaultDelay: Duration = 10.seconds
  }
}
