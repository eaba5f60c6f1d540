package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.Serializable
import app.serialization.EnumSerializer

@Serializable(Status.StatusSerializer::class)
internal enum class Status {
    /**
     * LIVE is the only recognized status; any other value decodes as UNKNOWN.
     */
    LIVE,
    UNKNOWN,
    ;

    // Enum serializer with UNKNOWN as its fallback value.
    object StatusSerializer : EnumSerializer<Status>(entries.toTypedArray(), UNKNOWN)
}
