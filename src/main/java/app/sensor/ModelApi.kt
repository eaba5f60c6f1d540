package app.sensor

/** Interface for downloading models. */
interface ModelApi {
    /**
     * Each brace placeholder in the path takes the argument with the same name.
     */
    @Sa.f_2("api/v1/models/{model_type}/{model_name}/{model_version}")
    suspend fun fetchModel(
        @Sa.s("model_type") type: String,
        @Sa.s("model_name") name: String,
        @Sa.s("model_version") version: String,
    ): okhttp3.ResponseBody
}
