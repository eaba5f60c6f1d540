/*
 * Declares a suspending step that handles one model save request and returns its SaveResult.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.SaveResult

interface RequestProcessor {
    suspend fun process(request: ModelSaveRequest): SaveResult
}
