/*
 * Checks a conversation field value against the rule for its field type, returning null when the
 * value is accepted and a formatted error message otherwise. Regex, Decimal, Number and Date pack
 * their id, value, regex and type name into a FieldData and pass it to e_2.a. Text and TextArea
 * pass one without a regex to e_2.b. MultiSelect, Tagger and CheckBox check the value themselves.
 * Each subclass fixes its FieldType through the constructor, and that type's name appears in its
 * messages and FieldData.
 */
package conversation.fields

import zendesk.messaging.android.internal.validation.e_2
import zendesk.messaging.android.internal.validation.model.FieldType

sealed class FieldRule(val fieldType: FieldType) {
    abstract val id: String

    /**
     * Every subclass follows this contract: null means valid, and a non-null string is the message
     * to report. Results from e_2 calls are returned unchanged.
     */
    abstract fun validate(value: Any, rules: e_2): String?

    data class Regex(
        override val id: String,
        val regex: String?
    ) : FieldRule(FieldType.REGEXP) {

        override fun validate(value: Any, rules: e_2): String? {
            return e_2.a(FieldData(id = id, value = value, regex = regex, type = fieldType.name))
        }
    }

    data class MultiSelect(
        override val id: String,
        val options: List<String>?
    ) : FieldRule(FieldType.MULTI_SELECT) {

        override fun validate(value: Any, rules: e_2): String? {
            // Only String values get past this point; a list or any other type fails before the
            // options are looked at.
            if (value !is String) {
                return "The value provided for the Conversation Field: %s is not correct. Expected value of type %s for a field of type %s."
                    .format(id, String::class.simpleName, fieldType.name)
            }
            // The value is a comma-separated list of selected options
            return if (options != null && options.containsAll(value.split(",").map { it.trim() }.toSet())) {
                // Each comma-separated entry is trimmed and deduplicated. With options a, b, c,
                // the value "a, b, a" becomes {a, b} and passes. An empty string becomes {""} and
                // passes only if "" is an option. Null options always fail.
                null
            } else {
                "The value provided for the Conversation Field: %s is not correct. Available options are: %s for a field of type %s"
                    .format(id, options?.joinToString(", "), fieldType.name)
            }
        }
    }

    data class Tagger(
        override val id: String,
        val options: List<String>?
    ) : FieldRule(FieldType.DROP_DOWN) {

        override fun validate(value: Any, rules: e_2): String? {
            if (value !is String) {
                return "The value provided for the Conversation Field: %s is not correct. Expected value of type %s for a field of type %s."
                    .format(id, String::class.simpleName, fieldType.name)
            }
            // The whole string must equal one option exactly, with no splitting or trimming, so "a
            // " fails against option a.
            return if (options != null && options.contains(value)) {
                null
            } else {
                "The value provided for the Conversation Field: %s is not correct. Available options are: %s for a field of type %s"
                    .format(id, options?.joinToString(", "), fieldType.name)
            }
        }
    }

    data class Text(
        override val id: String
    ) : FieldRule(FieldType.TEXT) {

        override fun validate(value: Any, rules: e_2): String? {
            // No regex is passed, so FieldData.regex keeps its default of null.
            return e_2.b(FieldData(id = id, value = value, type = fieldType.name))
        }
    }

    data class TextArea(
        override val id: String
    ) : FieldRule(FieldType.MULTI_LINE) {

        override fun validate(value: Any, rules: e_2): String? {
            return e_2.b(FieldData(id = id, value = value, type = fieldType.name))
        }
    }

    data class Decimal(
        override val id: String,
        val regex: String?
    ) : FieldRule(FieldType.DECIMAL) {

        override fun validate(value: Any, rules: e_2): String? {
            return e_2.a(FieldData(id = id, value = value, regex = regex, type = fieldType.name))
        }
    }

    data class Number(
        override val id: String,
        val regex: String?
    ) : FieldRule(FieldType.NUMBER) {

        override fun validate(value: Any, rules: e_2): String? {
            return e_2.a(FieldData(id = id, value = value, regex = regex, type = fieldType.name))
        }
    }

    data class Date(
        override val id: String,
        val regex: String?
    ) : FieldRule(FieldType.DATE) {

        override fun validate(value: Any, rules: e_2): String? {
            return e_2.a(FieldData(id = id, value = value, regex = regex, type = fieldType.name))
        }
    }

    data class CheckBox(
        override val id: String
    ) : FieldRule(FieldType.CHECKBOX) {

        override fun validate(value: Any, rules: e_2): String? {
            // Only the runtime type is checked: true and false both pass, while the string "true"
            // fails.
            return if (value !is Boolean) {
                "The value provided for the Conversation Field: %s is not correct. Expected value of type %s for a field of type %s."
                    .format(id, Boolean::class.simpleName, fieldType.name)
            } else {
                null
            }
        }
    }
}
