/*
 * Declares a suspending callback that receives each ImpactEvent for handling.
 */
package com.talvario.mobilesdk.crash.internal

import drareria.ImpactEvent

internal interface CrashEventHandler {
    suspend fun handleEvent(event: ImpactEvent)
}
