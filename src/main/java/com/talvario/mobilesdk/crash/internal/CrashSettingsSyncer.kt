/*
 * Single suspending entry point that runs one settings synchronization.
 */
package com.talvario.mobilesdk.crash.internal

internal interface CrashSettingsSyncer {
  suspend fun run()

}
