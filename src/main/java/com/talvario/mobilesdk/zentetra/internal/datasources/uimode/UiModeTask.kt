/*
 * Declares a suspending unit of work that is started by calling run.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.uimode

interface UiModeTask {
    suspend fun run()
}
