package app.sensor

import kotlinx.coroutines.flow.Flow
import drareria.PendingFilesSource

class LazyFlowHolder(private val initializer: Initializer) : PendingFilesSource {

    /**
     * The same flow instance is returned to every caller. Its source is resolved through
     * awaitResult.
     */
    private val flow = MetadataDecoder.createFlowFromGetter { awaitResult().pendingFiles }

    override val pendingFiles: Flow<List<String>>
        get() = flow

    /**
     * Every call goes through awaitInitialized, so pendingFiles and flush both wait on the
     * initializer first.
     */
    suspend fun awaitResult(): PendingFilesSource {
        return initializer
            .awaitInitialized()
            .sdkFacade
            .pendingFilesSource()
    }

    override suspend fun flush() {
        awaitResult().flush()
    }
}
