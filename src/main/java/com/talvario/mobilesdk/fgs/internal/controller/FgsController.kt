/*
 * Exposes foreground-service running state, a client requirement switch and a long-running suspend
 * loop.
 */
package com.talvario.mobilesdk.fgs.internal.controller

import kotlinx.coroutines.flow.Flow

interface FgsController {

  fun isRunning(): Flow<Boolean>

  fun setRequired(required: Boolean)

  suspend fun run()
}
