/*
 * Fetches the mobile UI configuration once per call on the IO dispatcher and hands it to the
 * caller through a shared CompletableDeferred. A background flow issues the request, maps a
 * non-success HTTP code or a thrown exception to a Failure, and turns a JSON object body into a
 * Success. Its collector completes the deferred with the parsed config, or with an empty config on
 * Failure. The returned flow only awaits that deferred, with a time limit.
 */
package com.talvario.cmtfoundation.internal.configuration.mobileUI

import android.os.Build
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import app.dispatch2.DispatcherProvider2 as DispatcherProvider
import java.net.HttpURLConnection
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import response.Result2
import response.Result2.Failure
import response.Result2.Success
import server.result.toResult

private const val TAG = "MobileUIConfigApiImpl"
/**
 * Milliseconds (8 s) that the returned flow waits for the deferred, counted from when that flow is
 * collected.
 */
private const val MOBILE_CONFIG_REQUEST_TIMEOUT = 8_000L

internal class MobileUIConfigApiImpl(
  private val passThruRequester: PassThruRequester,
  private val dispatchers: DispatcherProvider,
) {
  /**
   * Fetches the mobile UI configuration from the server and returns it as a Flow emitting a
   * [Result2]: the fetched [MobileUIConfig], an empty [MobileUIConfig] if fetching failed, or a
   * failure if no configuration arrived before the timeout.
   *
   * @return A [Flow] emitting [Result2] with [MobileUIConfig] on success or error on timeout.
   */
  fun getMobileConfig(): Flow<Result2<MobileUIConfig, SdkServerResponse>> {
    // The only link between the background request and the returned flow; once completed, its
    // value stays fixed.
    val config = CompletableDeferred<MobileUIConfig>()
    // The request starts as soon as getMobileConfig is called, not when the returned flow is
    // collected, and runs in a new scope not tied to the caller.
    CoroutineScope(dispatchers.io).launch {
      val getMobileConfigFlow =
          flow {
                val appInfoMap =
                    hashMapOf(
                        "hardware_model" to Build.MODEL,
                        "os_version" to Build.VERSION.RELEASE,
                    )
                val requestMethod = PassThruRequester.REQUEST_METHOD.GET
                val passThruUrl = "/mobile/v3/get_mobile_ui_config"
                // A null response makes !! throw, which reaches the catch below and becomes a
                // Failure whose rawBody is the exception message.
                val fetchConfigResponse =
                    passThruRequester.synchronousRequest(
                        requestMethod,
                        passThruUrl,
                        appInfoMap,
                        null,
                        null,
                        true,
                    )!!
                CLog.i(TAG, "response :${fetchConfigResponse.httpCode} - Received Mobile Config ${fetchConfigResponse.response}")

                // A response whose code differs from the GET method's success code is reported as
                // a 500 Failure, whatever the server sent.
                if (fetchConfigResponse.httpCode != requestMethod.successHttpResponseCode) {
                  val errorMessage = "Error unable to fetch MobileConfig from server "
                  CLog.e(TAG, errorMessage)
                  val errorResult =
                      AppServerResponse().apply {
                        httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
                        rawBody = "Error unable to fetch MobileConfig from server"
                      }
                  emit(Failure(errorResult.toResult()))
                  return@flow
                }

                // A body that is not JSON, or not a JSON object, throws here. The error is only
                // logged and nothing is emitted, so the deferred stays incomplete and the returned
                // flow ends with the timeout Failure.
                try {
                  val mobileConfig =
                      Json.decodeFromString(JsonElement.serializer(), fetchConfigResponse.response)
                  val mobileUIConfig =
                      MobileUIConfig(mobileConfig.jsonObject.toMap().mapValues { it.value })
                  emit(Success(mobileUIConfig))
                } catch (e: Exception) {
                  CLog.e(TAG, "Error in parsing getMobileConfig:${e.message}")
                }
              }
              .catch {
                val errorResult =
                    AppServerResponse().apply {
                      httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
                      rawBody = it.message
                    }
                emit(Failure(errorResult.toResult()))
              }
      async {
            getMobileConfigFlow.collect {
              // A Failure becomes an empty config, so callers get Success with an empty map
              // instead of an error.
              if (it is Success) {
                config.complete(it.data)
              } else if (it is Failure) {
                config.complete(MobileUIConfig(emptyMap()))
              }
            }
          }
          .await()
    }
    return flow {
      val mobileUIConfigServerResponse =
          AppServerResponse().apply {
            httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
            rawBody = "Timeout on get MobileConfig"
          }
      // For example, a reply after 3 s emits Success, and no completion within 8000 ms emits the
      // timeout Failure. Each collection awaits the same deferred without sending a new request.
      withTimeoutOrNull(MOBILE_CONFIG_REQUEST_TIMEOUT) { emit(Success(config.await())) }
          ?: run { emit(Failure(mobileUIConfigServerResponse.toResult())) }
    }
  }
}
