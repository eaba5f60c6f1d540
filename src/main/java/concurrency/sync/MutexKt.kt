package concurrency.sync

import app.coroutines.Symbol
import kotlinx.coroutines.sync.MutexImpl

@JvmField
val NO_OWNER = Symbol("NO_OWNER")

/**
 * Creates an unlocked mutex.
 */
fun Mutex(): MutexImpl = MutexImpl(false)
