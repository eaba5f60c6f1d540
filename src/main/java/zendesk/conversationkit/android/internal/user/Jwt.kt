package zendesk.conversationkit.android.internal.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okio.ByteString.Companion.decodeBase64
import zendesk.conversationkit.android.Result

sealed class Jwt {

    abstract val externalId: String

    abstract val exp: Long?

    class Decoder {
        private val json = Json {
            // the jwt may contain additional fields
            ignoreUnknownKeys = true
            // allow a limited JSON specification violations
            isLenient = true
            // NaN from source JWT is considered an exception
            allowSpecialFloatingPointValues = false
            // force to parse null or other invalid value to its default value if specified
            coerceInputValues = true
        }

        /**
         * Decode the payload of the JWT and extract any meaningful data.
         *
         * @param jwt A string in JWT format
         * @return On success, the parsed payload of the JWT. Will fail if `jwt` fails to parse or is not an object which contains externalId.
         */
        fun decode(jwt: String): Result<Jwt> {
            return try {
                // Only the middle (payload) segment is read. A token without a dot throws on the
                // index and lands in the catch below; Base64 that fails to decode becomes empty
                // text, which also fails to parse.
                Result.Success(
                    json.decodeFromString(
                        Unified.serializer(),
                        // carefully handling UTF-8 in an exception-safe manner
                        jwt.split('.')[1]
                            .decodeBase64()
                            ?.string(Charsets.UTF_8)
                            .orEmpty()
                    )
                )
            } catch (e: Exception) {
                // Any failure, including a payload without external_id, is returned as a Failure
                // rather than thrown.
                Result.Failure(e)
            }
        }
    }

    /**
     * The JSON key external_id fills externalId; any other keys are skipped by ignoreUnknownKeys.
     */
    @Serializable
    data class Unified(
        @SerialName("external_id") override val externalId: String,
        override val exp: Long?
    ) : Jwt()
}
