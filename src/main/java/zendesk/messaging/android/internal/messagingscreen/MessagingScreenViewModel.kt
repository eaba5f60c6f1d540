/*
 * Decides what the messaging screen shows first and exposes it as a StateFlow of ScreenState. The
 * saved state arguments CONVERSATION_ID and NOTIFICATION_ID are read once at construction. Init
 * opens a conversation directly unless neither id was supplied, in which case the entry point
 * handler resolves the screen asynchronously. Later screen actions either re-run that resolution
 * or open a specific conversation.
 */
package zendesk.messaging.android.internal.messagingscreen

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import zendesk.messaging.android.internal.MessagingEntryPointHandler

/**
 * View Model class to support [MessagingScreen]
 */
internal class MessagingScreenViewModel(
    private val messagingEntryPointHandler: MessagingEntryPointHandler,
    stateHandle: SavedStateHandle
) : ViewModel() {

    private val _state = MutableStateFlow<ScreenState>(ScreenState.Idle)
    val stateFlow: StateFlow<ScreenState> = _state.asStateFlow()
    private var conversationId: String? = stateHandle.getLiveData<String>("CONVERSATION_ID").value
    /**
     * When no notification id was saved this is -1, which both init and openConversation treat as
     * "no notification".
     */
    private val notificationId: Int? = stateHandle.getLiveData("NOTIFICATION_ID", -1).value

    init {
        when {
            // Example: conversationId "abc" with notificationId 5 opens conversation abc for
            // notification 5. With both absent, notificationId is -1 and resolveEntryScreen runs
            // instead.
            conversationId != null -> openConversation(notificationId, conversationId)
            else -> when (notificationId) {
                null -> openConversation(notificationId, conversationId)
                -1 -> resolveEntryScreen()
                else -> openConversation(notificationId, conversationId)
            }
        }
    }

    /**
     * Opens the conversation screen for the given notification and conversation ids
     */
    fun openConversation(notificationId: Int?, conversationId: String?) {
        // The next update replaces Loading at once, so collectors may only ever observe the
        // DisplayScreen value.
        _state.update { ScreenState.Loading }
        _state.update {
            // The true flag marks a conversation opened directly, while handler-resolved screens
            // pass false. A notificationId of -1 is turned into null here.
            ScreenState.DisplayScreen(
                true,
                EntryResult.Conversation(
                    when (notificationId) {
                        -1 -> null
                        else -> notificationId
                    },
                    conversationId
                )
            )
        }
    }

    fun onAction(action: MessagingScreenAction) {
        when (action) {
            is MessagingScreenAction.ResolveEntryScreen -> resolveEntryScreen()
            is MessagingScreenAction.OpenConversation -> {
                // Storing the id keeps the field in line with the conversation now being
                // displayed.
                conversationId = action.conversationId
                openConversation(notificationId, action.conversationId)
            }
        }
    }

    /**
     * Resolves screen to display using [MessagingEntryPointHandler]
     */
    private fun resolveEntryScreen() {
        _state.update { ScreenState.Loading }
        // Resolution suspends in viewModelScope, so Loading stays until the handler returns, and
        // the work is cancelled when the view model is cleared.
        viewModelScope.launch {
            val result = messagingEntryPointHandler.resolveEntryScreen()
            _state.update {
                // A Failure result becomes a Failure screen carrying its cause, and every other
                // result is displayed as is.
                when (result) {
                    is EntryResult.Failure -> ScreenState.Failure(result.cause)
                    else -> ScreenState.DisplayScreen(false, result)
                }
            }
        }
    }
}
