// Stand-in for the Zendesk messaging SDK's messaging-screen states, results and actions (not
// served), with the members the app's copy of MessagingScreenViewModel uses.
package zendesk.messaging.android.internal.messagingscreen

sealed class EntryResult {
    data class Conversation(val notificationId: Int?, val conversationId: String?) : EntryResult()
    data class Failure(val cause: Throwable) : EntryResult()
}

sealed class ScreenState {
    object Idle : ScreenState()
    object Loading : ScreenState()
    data class DisplayScreen(val fromConversation: Boolean, val entry: EntryResult) : ScreenState()
    data class Failure(val cause: Throwable) : ScreenState()
}

sealed class MessagingScreenAction {
    object ResolveEntryScreen : MessagingScreenAction()
    data class OpenConversation(val conversationId: String?) : MessagingScreenAction()
}
