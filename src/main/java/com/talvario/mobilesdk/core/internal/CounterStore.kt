/*
 * Contract for a nullable Int flow and a suspending session migration version setter.
 */
package com.talvario.mobilesdk.core.internal

import kotlinx.coroutines.flow.Flow

interface CounterStore {
  fun countFlow(): Flow<Int?>

  suspend fun setSessionMigrationVersion(version: Int)
}
