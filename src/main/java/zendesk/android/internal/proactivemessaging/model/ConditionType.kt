package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.Serializable
import app.serialization.EnumSerializer

@Serializable(ConditionType.ConditionTypeSerializer::class)
internal enum class ConditionType {
    /**
     * CALL is the only recognized type; any other value decodes as UNKNOWN.
     */
    CALL,
    UNKNOWN,
    ;

    // Enum serializer with UNKNOWN as its fallback value.
    object ConditionTypeSerializer : EnumSerializer<ConditionType>(entries.toTypedArray(), UNKNOWN)
}
