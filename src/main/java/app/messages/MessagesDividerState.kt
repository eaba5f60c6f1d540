/*
 * Immutable divider settings: text plus a nullable divider color, text color and text style, all
 * with defaults.
 */
package app.messages

data class MessagesDividerState(
        val text: String = "",
        val dividerColor: Int? = null,
        val textColor: Int? = null,
        val textStyle: Int? = null
) {

    class MessagesDividerStateBuilder {
        var state = MessagesDividerState()
    }
}
