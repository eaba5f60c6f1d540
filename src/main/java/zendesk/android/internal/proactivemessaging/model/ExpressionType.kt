package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.Serializable
import app.serialization.EnumSerializer

@Serializable(ExpressionType.ExpressionTypeSerializer::class)
internal enum class ExpressionType {
    /**
     * CALL is the only recognized type; any other value decodes as UNKNOWN.
     */
    CALL,
    UNKNOWN,
    ;

    // Enum serializer with UNKNOWN as its fallback value.
    object ExpressionTypeSerializer : EnumSerializer<ExpressionType>(entries.toTypedArray(), UNKNOWN)
}
