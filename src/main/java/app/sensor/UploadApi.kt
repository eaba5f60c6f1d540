/*
 * Retrofit definition of a single POST to "upload". The body is declared as bzip2-encoded, the
 * device id goes in a header and the file name in a query parameter.
 */
package app.sensor

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

public interface UploadApi {
    @POST("upload")
    @Headers("Content-Encoding: bzip2")
    public suspend fun uploadFile(
        @Header("X-Cmt-Userid") deviceId: String,
        @Query("filename") fileName: String,
        @Body requestBody: RequestBody,
    )
}
