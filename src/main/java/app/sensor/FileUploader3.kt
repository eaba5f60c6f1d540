/*
 * Uploads one file as a suspending call, so callers must run it inside a coroutine.
 */
package app.sensor

import java.io.File

interface FileUploader3 {
    suspend fun upload(file: File)
}
