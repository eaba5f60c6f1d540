/*
 * Snapshot of crash detection state; the account flag may be unknown (null).
 */
package com.talvario.mobilesdk.crash.api.settings.model

public data class CrashDetectionStatus(
  public val isEnabledForAccount: Boolean?,
  public val isEnabledForDevice: Boolean,
)
