/*
 * Suspends until the logger held by the SDK components is flushed.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SdkComponents

internal class AwaitSettingsLambda(
    private val owner: SdkComponents,
) {
    suspend fun invoke() {
        owner.logger.flush()
    }
}
