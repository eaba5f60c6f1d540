/*
 * Turns a REST field description into a typed Field by matching its type string against FieldType
 * values. Optional attributes that are absent get defaults such as 1 row, a length of 128 or empty
 * strings, and an unrecognised type yields null.
 */
package zendesk.conversationkit.android.model

import zendesk.conversationkit.android.internal.rest.model.RestField

fun RestField.toField(): Field? {
    // The first FieldType whose value equals type is chosen; a null or unmatched type falls to
    // else and returns null.
    return when(FieldType.values().firstOrNull{it.value == type}) {
        FieldType.TEXT -> {
            Field.Text(
                id = id,
                title = title,
                required = required,
                regexp = regexp?: "",
                rows = rows?: 1,
                length = maxLength?: 128,
                relayId = relayId?: ""
            )
        }
        FieldType.EMAIL -> Field.Email(
            id = id,
            title = title,
            required = required,
            regexp = regexp?: "",
            email = email?: ""
        )
        FieldType.SELECT -> Field.Select(
            id = id,
            title = title,
            required = required,
            regexp = regexp?: "",
            options = options?.map{ FieldOption(it.name, it.title)} ?: emptyList(),
            size = size?: 1,
            customFields = customFields?.map{ FieldOption(it.name, it.title)} ?: emptyList()
        )
        else -> null
    }
}
