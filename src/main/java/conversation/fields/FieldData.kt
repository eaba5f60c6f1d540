/*
 * Carries one field's id, value, optional regex or options, and type name.
 */
package conversation.fields

data class FieldData(
    val id: String,
    val value: Any,
    val regex: String? = null,
    val options: List<String>? = null,
    val type: String
)
