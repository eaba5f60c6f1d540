/*
 * Each process call suspends until the initializer reports ready, then forwards the request to
 * that component's request processor and returns its SaveResult.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.SaveResult

class InitAwaitRequestProcessor(private val initializer: Initializer) : RequestProcessor {
    override suspend fun process(request: ModelSaveRequest): SaveResult {
        return loadValue().process(request)
    }

    private suspend fun loadValue(): RequestProcessor {
        val component = initializer.awaitInitialized()
        return component.requestProcessor
    }

}
