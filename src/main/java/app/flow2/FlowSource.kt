/*
 * Exposes one Flow whose element type callers cannot rely on.
 */
package app.flow2

import kotlinx.coroutines.flow.Flow

interface FlowSource {
  fun flow(): Flow<*>
}
