/*
 * Computes a foreground service type flag bitmask for an FgsService.
 */
package com.talvario.mobilesdk.fgs.internal

interface ForegroundTypeResolver {
    fun resolveType(fgsService: FgsService): Int
}
