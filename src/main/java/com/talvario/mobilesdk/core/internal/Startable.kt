package com.talvario.mobilesdk.core.internal

/**
 * Represents a component that can be started.
 */
interface Startable {
  /**
   * Suspends, so it must be called from a coroutine.
   */
  suspend fun logLegacyDeviceIdUsage()
}
