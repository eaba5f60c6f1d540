package com.talvario.sdk.util

import com.talvario.sdk.CLog
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.Collections
import java.util.TreeSet
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response

/**
 * Builds loggable JSON snapshots of OkHttp requests and responses, shortening the values of listed
 * sensitive headers and body fields.
 */
object HttpUtils {
    const val CONTENT_ENCODING_HEADER_KEY = "Content-Encoding"
    const val CONTENT_RANGE_HEADER_KEY = "Content-Range"
    const val CONTENT_SIZE_HEADER_KEY = "Content-Size"
    const val CONTENT_TYPE_HEADER_KEY = "Content-Type"
    const val CMT_API_HEADER_KEY = "X-Cmt-Api-Key"
    const val CMT_LOCALE_HEADER_KEY = "X-Cmt-Locale"
    const val CMT_DEVICE_ID_HEADER_KEY = "X-Cmt-Deviceid"
    const val CMT_USER_ID_HEADER_KEY = "X-Cmt-Userid"
    const val CMT_SESSION_ID_HEADER_KEY = "X-Cmt-Session-id"
    const val CMT_TIMESTAMP_HEADER_KEY = "X-Cmt-Timestamp"
    const val CMT_VERSION_HEADER_KEY = "X-Cmt-Version"
    const val CMT_AWS_ACCESS_KEY_HEADER_KEY = "X-Cmt-Aws-Access-Key"
    const val CMT_AWS_SECRET_KEY_HEADER_KEY = "X-Cmt-Aws-Secret-Key"
    const val CMT_AWS_SESSION_TOKEN_HEADER_KEY = "X-Cmt-Aws-Session-Token"

    // Do not modify these keys
    private const val CMT_PRETTY_PRINT_URL_KEY = "url"
    private const val CMT_PRETTY_PRINT_HEADERS_KEY = "headers"
    private const val CMT_PRETTY_PRINT_BODY_KEY = "body"
    private const val CMT_PRETTY_PRINT_CODE_KEY = "code"
    private const val CMT_PRETTY_PRINT_METHOD_KEY = "method"
    private const val CMT_PRETTY_PRINT_TRUNCATED_KEY = "truncated"

    @JvmField
    internal val WHITELISTED_HEADER_KEYS: Set<String> = Collections.unmodifiableSet(
        HashSet(
            listOf(
                CONTENT_ENCODING_HEADER_KEY,
                CONTENT_TYPE_HEADER_KEY,
                CMT_DEVICE_ID_HEADER_KEY,
                CMT_LOCALE_HEADER_KEY,
                CMT_TIMESTAMP_HEADER_KEY,
                CMT_VERSION_HEADER_KEY
            )
        )
    )

    /**
     * The list of sensitive headers that should have their values shortened to
     * prevent leaking the customer's token
     */
    @JvmField
    internal val SENSITIVE_HEADER_KEYS: Set<String> = Collections.unmodifiableSet(
        HashSet(
            listOf(
                CMT_API_HEADER_KEY,
                CMT_AWS_ACCESS_KEY_HEADER_KEY,
                CMT_AWS_SECRET_KEY_HEADER_KEY,
                CMT_AWS_SESSION_TOKEN_HEADER_KEY,
                CMT_SESSION_ID_HEADER_KEY
            )
        )
    )

    private const val TAG = "HttpUtils"

    /**
     * These are top-level body field names whose primitive values are shortened. Lookup is exact
     * and case-sensitive.
     */
    @JvmField
    internal val SENSITIVE_BODY_KEYS: Set<String> = Collections.unmodifiableSet(
        HashSet(
            listOf(
                "session_id",
                "access_key",
                "secret_key",
                "session_token",
                "facebook_token",
                "push_token"
            )
        )
    )

    @JvmStatic
    fun addSafeBodyToJson(json: JsonObject, body: String?) {
        // A null or empty body is logged as an empty object with truncated set to false.
        if (body?.isNotEmpty() == true) {
            // The body must parse as a JSON object. Arrays, primitives or malformed text make Gson
            // throw, and are logged as an empty object.
            val roughBodyJson = try {
                getJsonFromString(body)
            } catch (e: RuntimeException) {
                JsonObject()
            }
            // shorten any sensitive fields in the JsonObject
            val safeBodyJson = getSafeJsonFromBodyJson(roughBodyJson)
            // must get the string afterwards so it contains the safe JsonObject
            val stringBody = getStringFromJson(safeBodyJson)
            // Truncation keeps the first MAX_HTTP_BODY_LENGTH characters and appends "...}", so a
            // 3000-character body logs as 2504 characters. It is stored as a plain string because
            // the cut text need not parse.
            if (stringBody.length > MAX_HTTP_BODY_LENGTH) {
                // truncate the body to the max http body length and close it with "...}"
                val truncatedString =
                    stringBody.slice(0..MAX_HTTP_BODY_LENGTH - 1) + "..." + "}"
                json.addProperty(CMT_PRETTY_PRINT_BODY_KEY, truncatedString)
                json.addProperty(CMT_PRETTY_PRINT_TRUNCATED_KEY, true)
            } else {
                // Within the limit, the sanitized object is nested as JSON rather than as an
                // escaped string.
                json.add(CMT_PRETTY_PRINT_BODY_KEY, safeBodyJson)
                json.addProperty(CMT_PRETTY_PRINT_TRUNCATED_KEY, false)
            }
        } else {
            json.add(CMT_PRETTY_PRINT_BODY_KEY, JsonObject())
            json.addProperty(CMT_PRETTY_PRINT_TRUNCATED_KEY, false)
        }
    }

    @JvmStatic
    @Suppress("SameParameterValue")
    fun checkHttpRequestHasHeader(request: Request, key: String): Boolean {
        // A missing header and an empty value both count as absent.
        return request.header(key)?.isNotEmpty() == true
    }

    @JvmStatic
    fun getJsonForRequest(request: Request, body: String?, showBody: Boolean): JsonObject {
        val json = JsonObject()
        json.addProperty(CMT_PRETTY_PRINT_METHOD_KEY, request.method)
        json.addProperty(CMT_PRETTY_PRINT_URL_KEY, request.url.toString())
        // Headers are always included with sensitive values shortened, while the body is added
        // only when showBody is true.
        json.add(CMT_PRETTY_PRINT_HEADERS_KEY, getSafeJsonFromHeaders(request.headers))
        if (showBody) {
            addSafeBodyToJson(json, body)
        }

        return json
    }

    @JvmStatic
    fun getJsonForResponse(response: Response, body: String?): JsonObject {
        val json = JsonObject()
        // Response headers are not included, and the body is added whenever present.
        json.addProperty(CMT_PRETTY_PRINT_CODE_KEY, response.code)
        json.addProperty(CMT_PRETTY_PRINT_URL_KEY, response.request.url.toString())
        addSafeBodyToJson(json, body)
        return json
    }

    private fun getJsonFromString(body: String?): JsonObject {
        return GsonHelper.getGson().fromJson(body, JsonObject::class.java)
    }

    @JvmStatic
    fun getSafeJsonFromBodyJson(body: JsonObject): JsonObject {
        val safeJson = JsonObject()
        for (key in body.keySet()) {
            val value = body.get(key)
            if (value is JsonPrimitive) {
                if (SENSITIVE_BODY_KEYS.contains(key)) {
                    // asString also accepts numbers and booleans, so those values come out
                    // shortened as JSON strings.
                    val stringValue = value.asString
                    val shorterValue = StringUtils.getShortenedString(stringValue)
                    safeJson.addProperty(key, shorterValue)
                } else {
                    // safe, but not known about, just add it, straight forward
                    safeJson.add(key, value)
                }
            } else {
                //TODO don't deep dive for sensitive keys yet
                // not a primitive, just add it too
                safeJson.add(key, value)
            }
        }
        return safeJson
    }

    /**
     * Sort sensitive keys out so the values can be shortened.
     *
     * Make a copy of the header names to avoid side-effects on the original headers list.
     */
    @JvmStatic
    fun getSafeJsonFromHeaders(startingHeaders: Headers): JsonObject {
        val headers = JsonObject()
        // sorted set of header names, ignoring case
        val headersCopy: MutableSet<String> = TreeSet(String.CASE_INSENSITIVE_ORDER)
        // size counts name/value pairs, so a repeated name is added more than once and
        // deduplicated by the set.
        for (i in 0 until startingHeaders.size) {
            headersCopy.add(startingHeaders.name(i))
        }
        val unmodifiableHeadersCopy = Collections.unmodifiableSet(headersCopy)

        for (key in unmodifiableHeadersCopy) {
            if (SENSITIVE_HEADER_KEYS.contains(key)) {
                // addProperty replaces an earlier value for the same key, so with repeated headers
                // only the last value is kept. The warning records that loss.
                if (startingHeaders.values(key).size > 1) {
                    CLog.w(TAG, "Header $key includes more than one value")
                }
                for (value in startingHeaders.values(key)) {
                    headers.addProperty(key, StringUtils.getShortenedString(value))
                }
            } else {
                // The same overwrite applies here, so the last value of a repeated header wins.
                for (value in startingHeaders.values(key)) {
                    headers.addProperty(key, value)
                }
            }
        }
        return headers
    }

    /**
     * Converts JSON to a string, using "{}" for an empty object.
     */
    private fun getStringFromJson(json: JsonObject): String {
        if (json.size() == 0) {
            return "{}"
        } else {
            val prettyBodyString: String = GsonHelper.getGson().toJson(json)
            return prettyBodyString
        }
    }

    /**
     * Pretty print the request method, url, headers and optionally the body into a single string.
     */
    @JvmStatic
    fun prettyPrint(request: Request, body: String?, showBody: Boolean): String {
        val json = getJsonForRequest(request, body, showBody)
        val jsonString = getStringFromJson(json)
        return "Request JSON: $jsonString"
    }

    @JvmStatic
    fun prettyPrint(response: Response, body: String?): String {
        val json = getJsonForResponse(response, body)
        val jsonString = getStringFromJson(json)
        return "Response JSON: $jsonString"
    }

    /**
     * Maximum length of a printed body before it is truncated.
     */
    @JvmField
    val MAX_HTTP_BODY_LENGTH = 2500
}
