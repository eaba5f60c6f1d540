/*
 * Holds the proactive messaging condition functions: AND is the only named function, and values
 * are read and written through the custom serializer declared below.
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.Serializable
import app.serialization.EnumSerializer

@Serializable(ConditionFunction.ConditionFunctionSerializer::class)
internal enum class ConditionFunction {
    AND,
    UNKNOWN,
    ;

    // Enum serializer with UNKNOWN as its fallback value.
    object ConditionFunctionSerializer : EnumSerializer<ConditionFunction>(entries.toTypedArray(), UNKNOWN)
}
