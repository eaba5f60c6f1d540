/*
 * Sealed set of chat events, each carrying one payload: a conversation id, a connection status, an
 * unread count, or one or several failure throwables.
 */
package app.events

import zendesk.android.events.ConnectionStatus

sealed class ChatEvent {
    data class ConversationAdded(val conversationId: String) : ChatEvent()
    data class ConnectionStatusChanged(val connectionStatus: ConnectionStatus) : ChatEvent()
    data class UnreadMessageCountChanged(val currentUnreadCount: Int) : ChatEvent()
    data class FieldValidationFailed(val errors: List<Throwable>) : ChatEvent()
    data class SendMessageFailed(val cause: Throwable) : ChatEvent()
    data class AuthenticationFailed(val error: Throwable) : ChatEvent()
}
