/*
 * Takes the divider state from a builder once, at construction, so later builder changes don't
 * reach the config.
 */
package app.messages

class MessagesConfig(builder: MessagesConfigBuilder = MessagesConfigBuilder()) {
    val dividerState: MessagesDividerState

    init {
        dividerState = builder.state
    }

    class MessagesConfigBuilder {
        var state = MessagesDividerState()
    }
}
