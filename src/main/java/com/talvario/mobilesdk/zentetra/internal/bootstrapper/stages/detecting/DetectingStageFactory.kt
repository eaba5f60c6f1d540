/*
 * Declares a factory that builds a ZenteTraComponent from a CoroutineScope and a
 * ConfigurationSnapshot.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.detecting

import app.device.ZenteTraComponent
import app.diagnostics.ConfigurationSnapshot
import kotlinx.coroutines.CoroutineScope

internal interface DetectingStageFactory {
    fun create(scope: CoroutineScope, configurationSnapshot: ConfigurationSnapshot): ZenteTraComponent
}
