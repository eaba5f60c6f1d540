/*
 * Retrofit POST to mobile-upload/v1/upload with the filename as a query parameter; the header only
 * labels the body, so callers pass bzip2 bytes.
 */
package app.sensor

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface UploadApi2 {
    @POST("mobile-upload/v1/upload")
    @Headers("Content-Encoding: bzip2")
    suspend fun upload(
        @Query("filename") filename: String,
        @Body body: RequestBody,
    )
}
