package com.talvario.sdk.types

import com.google.gson.annotations.SerializedName

/**
 * The temporary AWS credentials the result download uses, held in memory until invalidated.
 * Written from its callers (FetchNewResultsWorker, AppServerAwsTokensTask, S3DownloadManager);
 * the JSON keys are assumed.
 */
class AwsTokens(
    @JvmField @SerializedName("access_key") val accessKey: String?,
    @JvmField @SerializedName("secret_key") val secretKey: String?,
    @JvmField @SerializedName("session_token") val sessionToken: String?,
) {
    companion object {
        @Volatile
        private var current: AwsTokens? = null

        /** The tokens held, or null when none were fetched or they were invalidated. */
        @JvmStatic
        fun get(): AwsTokens? = current

        @JvmStatic
        fun set(tokens: AwsTokens?) {
            current = tokens
        }

        @JvmStatic
        fun invalidate() {
            current = null
        }
    }
}
