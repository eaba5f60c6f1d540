package com.talvario.dwdemo.dashboard.ui

/**
 * A no-op implementation of the low power mode popup action.
 */
internal object LowPowerModePopupNoOp : () -> Unit {
  /**
   * Calling this does nothing, so it can fill any required popup action.
   */
  override fun invoke() {
    // No-op
  }
}
