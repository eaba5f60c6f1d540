// Stand-in for the Zendesk messaging SDK's Messaging interface, which no registry serves.
package zendesk.android.messaging

import android.content.Context

interface Messaging {
    fun showMessaging(context: Context)
    fun setConversationFields(fields: Map<String, Any>)
    fun clearConversationFields()
}

/** Builds the [Messaging] of an initialised Zendesk instance. */
fun interface MessagingFactory {
    fun create(context: Context): Messaging
}
