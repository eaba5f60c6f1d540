/*
 * Rethrows the same CorruptionException unchanged, so the corrupted read fails instead of being
 * replaced with new data.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ThrowingCorruptionHandler<T : Any> : CorruptionHandler<T> {
    override suspend fun handleCorruption(corruptionException: CorruptionException): T {
        throw corruptionException
    }
}
