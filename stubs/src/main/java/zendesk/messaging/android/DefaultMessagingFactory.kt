// Stand-in for the Zendesk messaging SDK's DefaultMessagingFactory, which no registry serves.
// Its Messaging keeps the conversation fields and records when the chat screen was asked for.
package zendesk.messaging.android

import android.content.Context
import zendesk.android.messaging.Messaging
import zendesk.android.messaging.MessagingFactory

class DefaultMessagingFactory : MessagingFactory {
    override fun create(context: Context): Messaging = DefaultMessaging()
}

class DefaultMessaging : Messaging {
    val conversationFields: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
    @Volatile var shownCount: Int = 0
        private set

    override fun showMessaging(context: Context) { shownCount++ }
    override fun setConversationFields(fields: Map<String, Any>) { conversationFields.putAll(fields) }
    override fun clearConversationFields() { conversationFields.clear() }
}
