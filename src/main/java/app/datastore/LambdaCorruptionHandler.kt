/*
 * Turns a corruption error into replacement data by passing the exception to a caller-supplied
 * function and returning whatever that function produces.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class LambdaCorruptionHandler<T : Any>(
    val produceNewData: (CorruptionException) -> T,
) : CorruptionHandler<T> {
    override suspend fun handleCorruption(corruptionException: CorruptionException): T =
        produceNewData(corruptionException)
}
