/*
 * Declares a suspending task whose config interval defaults to ten seconds, exposed to Java as a
 * static field.
 */
package com.talvario.mobilesdk.zentetra.internal.trip

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

interface FreshLocationTask {
    suspend fun run()

    data class Config(
        val freshLocationInterval: Duration
    ) {
        companion object {
            @JvmField
            val DEFAULT = Config(10.seconds)
        }
    }
}
