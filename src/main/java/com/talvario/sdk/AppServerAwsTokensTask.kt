package com.talvario.sdk

import com.google.gson.reflect.TypeToken
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.types.AwsTokens

/**
 * Fetches the AWS tokens for the result download and holds them (AwsTokens.get). Written from its
 * caller (FetchNewResultsWorker); the path is assumed.
 */
internal class AppServerAwsTokensTask(env: CoreEnv) : AppServerTask<Void?, AwsTokens>(
    env.context,
    null,
    null,
    object : TypeToken<AwsTokens>() {}.type,
    TAG) {

    override fun getPath(): String = "/mobile/v3/get_aws_tokens"

    override fun handleResult(response: AwsTokens): NetworkResultStatus {
        AwsTokens.set(response)
        return NetworkResultStatus.SUCCESS
    }

    companion object {
        private const val TAG = "AppServerAwsTokensTask"
    }
}
