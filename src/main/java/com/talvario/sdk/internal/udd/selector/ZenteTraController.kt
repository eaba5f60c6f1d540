/*
 * Declares one suspending run() entry point for a controller.
 */
package com.talvario.sdk.internal.udd.selector

internal interface ZenteTraController {
    suspend fun run()
}
