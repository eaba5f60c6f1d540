/*
 * Storage that changes how one key is read and passes every other key to the StorageImpl parent.
 */
package app.analytics

import com.segment.analytics.kotlin.core.Storage
import com.segment.analytics.kotlin.core.utilities.StorageImpl
import com.segment.analytics.kotlin.core.utilities.c_2
import com.segment.analytics.kotlin.core.utilities.d_2
import kotlinx.coroutines.CoroutineDispatcher

class LegacyAwareStorage(
    fileIO: d_2,
    storageUtils: c_2,
    sovranStore: sovran.kotlin.c_2,
    storageKey: String,
    fileName: String,
    dispatcher: CoroutineDispatcher,
) : StorageImpl(fileIO, storageUtils, sovranStore, storageKey, fileName, dispatcher) {

    // The legacy app build is stored as an int; -1 means it is not set.
    override fun a(key: Storage.Constants): String? =
        when (key) {
            // The stored int is turned into its decimal string, so a stored 42 is returned as
            // "42".
            Storage.Constants.LegacyAppBuild -> {
                // -1 is used both as the default for a missing entry and as the filtered value, so
                // a missing entry gives null.
                a.c(-1, key.rawVal)
                    .takeIf { it != -1 }
                    ?.let { "$it" }
            }
            else -> super.a(key)
        }
}
