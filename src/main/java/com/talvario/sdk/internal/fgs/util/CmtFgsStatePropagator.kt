/*
 * Contract for forwarding a CmtFgsManager's state: set a source, then run to propagate it.
 */
package com.talvario.sdk.internal.fgs.util

import fgsmanager.CmtFgsManager

interface CmtFgsStatePropagator {

    suspend fun run()

    fun setSource(cmtFgsManager: CmtFgsManager)
}
