/*
 * Declares the network calls: sending or fetching by a string, and moving a file by id and path.
 */
package app.network

import app.request.RequestContext
import java.net.URISyntaxException

interface ApiClient {
    suspend fun sendRequest(s: String): Any

    fun fetchById(s: String): Any

    @Throws(URISyntaxException::class)
    suspend fun download(id: Long, filePath: String, requestContext: RequestContext): Any

    @Throws(URISyntaxException::class)
    suspend fun upload(id: Long, filePath: String, requestContext: RequestContext): Any
}
