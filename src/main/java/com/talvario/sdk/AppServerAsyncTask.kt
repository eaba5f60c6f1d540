/*
 * Runs one HTTP call to the app server on an AsyncTask and turns the reply into a typed response
 * object. The constructor picks a Gson, fixes a task id and checks its arguments, while
 * addParameter fills the query string before execution. doInBackground serializes any post data,
 * builds the URL and calls executeRequest up to twice, pausing 3 seconds after an IOException;
 * executeRequest attaches identifying values, sorts the status code and parses the body.
 * onPostExecute then handles deauthorization and hands the result to the event bus, the callback,
 * the subclass hook and, for an AppModel, its task scheduler.
 */
package com.talvario.sdk

import android.os.AsyncTask
import com.talvario.sdk.bus.BusProvider
import com.talvario.sdk.internal.types.SetVehicleTagRequest
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerErrorCodeDeserializer
import com.talvario.sdk.types.AppServerErrorResponse
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.DateDeserializer
import com.talvario.sdk.types.DateSerializer
import com.talvario.sdk.types.NetworkRequestEvent
import com.talvario.sdk.types.Profile
import com.talvario.sdk.types.ProfilePhotoRequest
import com.talvario.sdk.types.ProfileSerializer
import com.talvario.sdk.types.QueuedNetworkCallback
import com.talvario.sdk.types.TimeZoneDeserializer
import com.talvario.sdk.types.TimeZoneSerializer
import com.talvario.sdk.util.SdkPreferences
import com.talvario.sdk.util.StringUtils
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Subclasses supply the path, payload and response type and may override the four open hooks;
 * construction throws IllegalStateException when validateArguments rejects the arguments.
 */
abstract class AppServerAsyncTask<S, T : AppServerResponse>(
    private val method: HttpMethod,
    path: String,
    postData: S?,
    postDataType: Type?,
    responseType: Type?,
    callback: QueuedNetworkCallback?,
    tag: String?,
    protected val model: Model
) : AsyncTask<Void?, Int?, T>() {
    /**
     * Built once in init and passed to the request builder only for GET requests.
     */
    private val cacheControl: CacheControl
    private val callerTag: String?
    private val callback: QueuedNetworkCallback?
    private val configuration: Configuration = model.getConfiguration()
    private val gson: Gson
    /**
     * When false, doInBackground returns the fallback response with isSuccess false, and
     * onPostExecute skips onPostExecuteCallback, though the bus and callback still receive the
     * response.
     */
    @JvmField
    internal var isActive = true
    private val path: String
    private val postData: S?
    private val postDataType: Type?
    private val responseType: Type?
    private val errorResponseType = object : TypeToken<AppServerErrorResponse>() {}.type
    /**
     * Stays null until the first addParameter call; entries must be added before execution because
     * buildQueryString reads them inside doInBackground.
     */
    private var parameters: MutableMap<String?, String?>? = null
    /**
     * These type tokens are compared by equals against postDataType to choose the Gson in init.
     */
    private val setVehicleTagRequestType = object : TypeToken<SetVehicleTagRequest>() {}.type
    private val profileType = object : TypeToken<Profile>() {}.type
    private val profilePhotoRequestType = object : TypeToken<ProfilePhotoRequest>() {}.type
    /**
     * Taken from the shared counter so each task in the process gets a distinct id for its log
     * prefixes and for OkHttpClientProvider.
     */
    private val taskId: Int

    enum class HttpMethod {
        GET,
        POST
    }

    init {
        this.callback = callback
        taskId = nextTaskId()
        callerTag = tag
        this.path = path
        this.postData = postData
        this.postDataType = postDataType
        this.responseType = responseType
        // Cache directive applied to GET requests
        val builder = CacheControl.Builder()
        // 21600 seconds stays 21600; the clamp only guards the Int conversion in case the duration
        // exceeds Int.MAX_VALUE.
        val toSeconds = TimeUnit.SECONDS.toSeconds(21600)
        builder.c = if (toSeconds > Int.MAX_VALUE) Int.MAX_VALUE else toSeconds.toInt()
        cacheControl = builder.build()
        // Profile, ProfilePhotoRequest and SetVehicleTagRequest payloads get a private Gson with
        // the date, time-zone, profile and error-code (de)serializers and snake_case field names,
        // so a field vehicleTag is written as vehicle_tag; every other payload reuses the model's
        // shared Gson.
        if (isProfileObject(postDataType) || isProfilePhotoRequestObject(postDataType) || this.setVehicleTagRequestType == postDataType) {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.b(DateDeserializer(), Date::class.java)
            gsonBuilder.b(DateSerializer(), Date::class.java)
            gsonBuilder.b(TimeZoneDeserializer(), TimeZone::class.java)
            gsonBuilder.b(TimeZoneSerializer(), TimeZone::class.java)
            gsonBuilder.b(ProfileSerializer(), Profile::class.java)
            gsonBuilder.b(AppServerErrorCodeDeserializer(), AppServerErrorCode::class.java)
            gsonBuilder.g = true
            val policy = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
            Objects.requireNonNull(policy)
            gsonBuilder.fieldNamingPolicy = policy
            this.gson = gsonBuilder.create()
            CLog.v(tag, taskId.toString() + " alternate gson")
        } else {
            CLog.v(tag, taskId.toString() + " standard gson")
            this.gson = model.getGson()
        }
        // Runs last so the fields it checks are already assigned.
        validateArguments()
    }

    private fun isProfileObject(type: Type?): Boolean {
        return type != null && type == this.profileType
    }

    private fun isProfilePhotoRequestObject(type: Type?): Boolean {
        return type != null && type == this.profilePhotoRequestType
    }

    open fun onPreExecuteCallback() {}

    /**
     * Runs on the background thread after the first isActive check and before post data is
     * serialized.
     */
    open fun doInBackgroundStartCallback() {}

    /**
     * Called only when doInBackground reaches the end of the network loop, not on the early
     * returns for cancellation, serialization failure or a malformed URL.
     */
    open fun doInBackgroundEndCallback(response: T) {}

    /**
     * Runs on the main thread after the bus and callback have been notified, and only while
     * isActive is true.
     */
    open fun onPostExecuteCallback(response: T) {}

    /**
     * A repeated key replaces the earlier value, since the map holds one entry per key.
     */
    fun addParameter(key: String?, value: String?) {
        if (this.parameters == null) {
            this.parameters = HashMap<String?, String?>()
        }
        this.parameters!![key] = value
    }

    /**
     * Stores the sequence in SdkPreferences under the uploadId key; nothing in this class reads it
     * back.
     */
    fun setSequenceNumber(uploadId: String?, sequence: Long) {
        val preferences = SdkPreferences.get()
        val preferencesEditor = preferences.edit()
        preferencesEditor.putLong(uploadId, sequence)
        preferencesEditor.apply()
    }

    /**
     * Called once per attempt from executeRequest, so a retry asks the provider for a client
     * again.
     */
    private fun createHttpClient(): OkHttpClient {
        return OkHttpClientProvider.getHttpClient(this.model.getContext(), this.callerTag, this.taskId)
    }

    /**
     * Keys are appended verbatim and values are URL-encoded as UTF-8; a null becomes "null". For example, {a=1, b=2}
     * gives "?a=1&b=2", though HashMap does not fix the order.
     */
    private fun buildQueryString(): String {
        val params = this.parameters
        if (params == null || params.size == 0) {
            return ""
        }
        val qs = StringBuilder()
        qs.append("?")
        for (entry in this.parameters!!.entries) {
            // The buffer holds only "?" before the first pair, so a separator goes before every
            // pair after the first.
            if (qs.length > 1) {
                qs.append("&")
            }
            qs.append("" + entry.key + "=" + URLEncoder.encode("" + entry.value, "UTF-8"))
        }
        return qs.toString()
    }

    private fun createRequestBuilder(): Request.Builder {
        val requestBuilder = Request.Builder()
        if (this.method == HttpMethod.GET) {
            requestBuilder.cacheControl(this.cacheControl)
        }
        return requestBuilder
    }

    /**
     * Fails fast at construction: a missing tag, post data without a type to serialize it, or no
     * response type to parse into.
     */
    private fun validateArguments() {
        CLog.v(TAG, this.taskId.toString() + " init " + this.callerTag)
        if (this.callerTag == null) {
            throw IllegalStateException("Caller tag cannot be null")
        } else if (this.postData != null && this.postDataType == null) {
            throw IllegalStateException("Missing post data type")
        } else if (this.responseType == null) {
            throw IllegalStateException("ResponseType can not be null")
        }
    }

    @Suppress("UNCHECKED_CAST")
    public override fun doInBackground(vararg params: Void?): T {
        CLog.v(TAG, this.taskId.toString() + " doInBackground start isActive=" + this.isActive)
        // Parsing "{}" gives an empty instance of the response type, which is the value returned
        // on cancellation, serialization failure, a malformed URL or exhausted retries.
        val response: AppServerResponse = this.gson.fromJson("{}", responseType)
        if (!this.isActive) {
            response.isSuccess = false
            return response as T
        }
        doInBackgroundStartCallback()
        // Checked again because doInBackgroundStartCallback may have cleared isActive.
        if (!this.isActive) {
            response.isSuccess = false
            return response as T
        }
        var requestJson: String? = null
        if (this.method == HttpMethod.POST) {
            if (this.postData != null) {
                try {
                    requestJson = this.gson.toJson(this.postData, this.postDataType)
                } catch (e: JsonParseException) {
                    CLog.e(TAG, this.taskId.toString() + "Could not send valid request to server")
                    return response as T
                } catch (e: NullPointerException) {
                    CLog.e(TAG, this.taskId.toString() + " Received a null exception")
                    return response as T
                }
            } else {
                CLog.v(TAG, "post data is null")
            }
        }
        var finalResponse = response
        // Built from the endpoint, the path and the encoded parameters; the replace below
        // collapses the doubled slash produced when an endpoint ending in "com/" meets a path
        // beginning with "/".
        val query = this.configuration.endpoint + this.path + buildQueryString()
        var url: URL
        try {
            url = URL(query.replace("com//", "com/"))
        } catch (e: MalformedURLException) {
            CLog.e(TAG, this.taskId.toString() + " Somehow put together a malformed url: " + null, e)
            return finalResponse as T
        }
        CLog.d(TAG, this.taskId.toString() + " path=" + url)
        // The counter drops to 1 before the first try, so an IOException then waits 3000 ms and
        // retries; the second try drops it to 0, and a second IOException leaves the loop with the
        // last response. Other exceptions are not caught here.
        var attemptsLeft = 2
        while (true) {
            attemptsLeft--
            try {
                finalResponse = executeRequest(url, requestJson, finalResponse)
            } catch (e: IOException) {
                if (e is UnknownHostException) {
                    CLog.d(TAG, this.taskId.toString() + " IOException " + e + " tag=" + this.callerTag)
                } else {
                    CLog.w(TAG, this.taskId.toString() + " IOException " + e + " tag=" + this.callerTag)
                }
                if (attemptsLeft > 0) {
                    try {
                        CLog.d(TAG, this.taskId.toString() + " Waiting 3000 before trying network again")
                        Thread.sleep(3000)
                    } catch (ee: Exception) {
                        CLog.w(TAG, this.taskId.toString() + " Exception sleeping in network wait")
                    }
                    continue
                }
            }
            break
        }
        // The casts are unchecked; they rely on responseType describing T.
        doInBackgroundEndCallback(finalResponse as T)
        CLog.v(TAG, this.taskId.toString() + " doInBackground end")
        return finalResponse as T
    }

    @Throws(IOException::class)
    private fun executeRequest(url: URL, requestJson: String?, response: AppServerResponse): AppServerResponse {
        val client = createHttpClient()
        val userManager = UserManager.get(this.model.getContext())
        val secretsProvider = userManager.getSecretsProvider()
        CLog.v(
            TAG,
            "" + this.taskId + " " + url + " apiKey=" + StringUtils.getShortenedString(this.configuration.getApiKey()) + " deviceId=" + StringUtils.getShortenedString(this.configuration.getDeviceID()) + " version=" + this.configuration.getAppVersion() + " userId=" + secretsProvider.getUserID() + " locale=" + Locale.getDefault()
                .toString()
        )
        val requestBuilder = createRequestBuilder().url(url)
        val apiKey = this.configuration.getApiKey()
        // The key is skipped only when it equals the empty string, while the device id and app
        // version are skipped only when null.
        if ("" != apiKey) {
            requestBuilder.a("X-Cmt-Api-Key", apiKey)
        }
        val deviceId = this.configuration.getDeviceID()
        if (deviceId != null) {
            requestBuilder.a("X-Cmt-Deviceid", deviceId)
        }
        val appVersion = this.configuration.getAppVersion()
        if (appVersion != null) {
            requestBuilder.a(
                "X-Cmt-Version",
                appVersion + "/android/" + this.configuration.getSdkVersion()
            )
        }
        requestBuilder.a("X-Cmt-Locale", Locale.getDefault().toString())
        val sessionId = secretsProvider.getSessionId()
        if (sessionId != null) {
            requestBuilder.a("X-Cmt-Session-id", sessionId)
        }
        if (this.postData != null) {
            // requestJson was set in doInBackground only for POST with non-null post data.
            val body = requestJson!!.toRequestBody(jsonMediaType)
            requestBuilder.f(body)
        }
        var result = response
        var httpResponse: Response? = null
        try {
            val request = client.newCall(requestBuilder.build())
            httpResponse = request.execute()
            val code = httpResponse.code
            response.httpCode = code
            CLog.v(TAG, this.taskId.toString() + " " + url + " response code=" + response.httpCode + " isSuccessful=" + httpResponse.f())
            val responseBody = httpResponse.body
            // A 5xx is only logged and the fallback goes back with its code set. A 200 or 4xx body
            // is read, and any other code, for example 201, falls to the final branch and is
            // logged as unexpected without the body being read.
            if (500 <= response.httpCode && response.httpCode < 600) {
                CLog.v(TAG, "Network error=" + response.httpCode)
            } else if (response.httpCode == 200 || (400 <= response.httpCode && response.httpCode < 500)) {
                val json = responseBody!!.string()
                val len = json.length
                // A body of 0 or 1 characters is not parsed: on the f() branch the fallback is
                // just marked successful, and on the other branch errorResult is left untouched.
                if (httpResponse.f()) {
                    BusProvider.getInstance().post(NetworkRequestEvent(httpResponse, url.path))
                    val parsedType = this.responseType
                    if (len > 1 && parsedType != null) {
                        try {
                            val parsedResponse: AppServerResponse = this.gson.fromJson(json, parsedType)
                            result = parsedResponse
                            parsedResponse.isSuccess = true
                            parsedResponse.rawBody = json
                            CLog.v(TAG, this.taskId.toString() + " " + this.callerTag + " OK json=" + json)
                        } catch (e: JsonParseException) {
                            CLog.e(TAG, this.taskId.toString() + " Json parse failure tag=" + this.callerTag + " body=" + json)
                        }
                    } else {
                        CLog.v(TAG, this.taskId.toString() + " " + this.callerTag + " OK")
                        response.isSuccess = true
                    }
                } else if (len > 1) {
                    try {
                        // The error body is decoded as AppServerErrorResponse and converted with
                        // asException; an unparsable body clears errorResult.
                        response.errorResult = this.gson.fromJson<AppServerErrorResponse>(json, this.errorResponseType).asException()
                        CLog.v(TAG, this.taskId.toString() + " set error result=" + response.errorResult)
                    } catch (e: JsonParseException) {
                        CLog.v(TAG, this.taskId.toString() + " failed to parse error " + responseBody.d())
                        response.errorResult = null
                    }
                }
                // Needed because a newly parsed response object does not yet carry the status
                // code.
                result.httpCode = code
            } else {
                CLog.e(TAG, "Unexpected error code " + response.httpCode)
            }
            return result
        } finally {
            // The body is closed on every exit, including returns and exceptions thrown while
            // reading.
            closeResponse(httpResponse)
        }
    }

    private fun closeResponse(response: Response?) {
        if (response != null) {
            response.body?.close()
        }
    }

    public override fun onPostExecute(response: T) {
        CLog.v(TAG, this.taskId.toString() + " onPostExecute " + this.callerTag + " " + response)
        // Zero means executeRequest never recorded a status, for instance after failed retries, so
        // the response is marked NETWORK_ERROR (-1) before it is broadcast.
        if (response.httpCode == 0) {
            response.httpCode = NETWORK_ERROR
        }
        // Deauthorization happens only for a 400 whose parsed error code is NOT_AUTHORIZED while
        // the user is authenticated, and it runs before the general bus and callback delivery
        // below.
        if (response.httpCode == 400 && UserManager.get(this.model.getContext()).isAuthenticated() && isNotAuthorized(response)) {
            UserManager.get(this.model.getContext()).onNotAuthorizedResponse()
            CLog.i(TAG, "User deauthorized")
            if (this.callback != null) {
                this.callback.deauthorized(response)
            }
        }
        BusProvider.getInstance().post(response)
        if (this.callback != null) {
            this.callback.post(response)
        }
        if (this.isActive) {
            onPostExecuteCallback(response)
        }
        // The scheduler learns the task finished and whether it ended as a network error, after
        // every other listener has run.
        if (this.model is AppModel) {
            (this.model as AppModel).getTaskScheduler().onTaskFinished(this.callerTag, response.httpCode == NETWORK_ERROR)
        }
        CLog.v(TAG, this.taskId.toString() + " onPostExecute end")
    }

    private fun isNotAuthorized(response: AppServerResponse): Boolean {
        return response.errorResult != null && response.errorResult.errorCode === AppServerErrorCode.NOT_AUTHORIZED
    }

    companion object {
        private val TAG = AppServerAsyncTask::class.java.simpleName
        /**
         * Shared by every task in the process and read only through the synchronized nextTaskId,
         * so concurrent constructions cannot receive the same id.
         */
        private var requestCounter = 0

        const val NETWORK_ERROR: Int = -1
        /**
         * Used for the JSON body of requests that carry post data.
         */
        private val jsonMediaType: MediaType = MediaType.Companion.b("application/json; charset=utf-8")

        @Synchronized
        private fun nextTaskId(): Int {
            val taskId = requestCounter
            requestCounter++
            return taskId
        }
    }
}
