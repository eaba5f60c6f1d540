/*
 * Declares a transition source whose Config holds one string. The default names five activities,
 * separated by commas and spaces.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.uat

interface UatSource {

    data class Config(
        val transitions: String,
    ) {

        companion object {

            val DEFAULT = Config(
                "vehicle, bicycle, walking, running, still"
            )
        }
    }

    suspend fun awaitTransitions()
}
