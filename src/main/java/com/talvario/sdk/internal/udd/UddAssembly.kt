/*
 * Declares a single suspending entry point, run, for an assembly.
 */
package com.talvario.sdk.internal.udd

internal interface UddAssembly {
    suspend fun run()
}
