/*
 * Retrofit service that downloads a model as a raw response body, addressed by its type, name and
 * version path segments.
 */
package app.sensor

/** Interface for downloading models. */
interface ModelApi {
    @retrofit2.http.GET("api/v1/models/{model_type}/{model_name}/{model_version}")
    suspend fun fetchModel(
        @retrofit2.http.Path("model_type") type: String,
        @retrofit2.http.Path("model_name") name: String,
        @retrofit2.http.Path("model_version") version: String,
    ): okhttp3.ResponseBody
}
