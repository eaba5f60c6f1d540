package com.talvario.mobilesdk.core.internal

/**
 * isAvailable suspends, so callers must check it from a coroutine.
 */
internal interface FlagChecker {
  /**
   * Returns true if the checked flag is available.
   */
  suspend fun isAvailable(): Boolean
}
