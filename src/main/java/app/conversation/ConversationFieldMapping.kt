/*
 * Turns a deserialized conversation field into a FieldRule by matching its type string against the
 * FieldType values, using the numeric id as the rule's string id.
 */
package app.conversation

import conversation.fields.FieldRule
import zendesk.messaging.android.internal.validation.model.FieldType

internal fun ConversationFieldDto.toFieldModel(): FieldRule? {
    // The first FieldType whose value equals type is chosen; an unknown type gives null here, and
    // it and any FieldType without a branch below fall to else and return null.
    return when (FieldType.values().firstOrNull { it.value == type }) {
        FieldType.TEXT -> FieldRule.Text(id.toString())
        FieldType.CHECKBOX -> FieldRule.CheckBox(id.toString())
        FieldType.MULTI_LINE -> FieldRule.TextArea(id.toString())
        // Pattern-based rules receive regexp as is, possibly null; the two choice rules receive
        // options the same way.
        FieldType.DATE -> FieldRule.Date2(id.toString(), regexp)
        FieldType.REGEXP -> FieldRule.Regex2(id.toString(), regexp)
        FieldType.NUMBER -> FieldRule.Number(id.toString(), regexp)
        FieldType.DECIMAL -> FieldRule.Decimal(id.toString(), regexp)
        FieldType.DROP_DOWN -> FieldRule.Tagger(id.toString(), options)
        FieldType.MULTI_SELECT -> FieldRule.MultiSelect(id.toString(), options)
        else -> null
    }
}
