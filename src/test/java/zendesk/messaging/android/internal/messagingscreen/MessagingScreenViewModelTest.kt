package zendesk.messaging.android.internal.messagingscreen

import androidx.lifecycle.SavedStateHandle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import zendesk.messaging.android.internal.MessagingEntryPointHandler

/**
 * The messaging screen: opened plainly it shows what the entry-point handler resolves (a failure as a failure
 * screen); opened on a conversation it shows that conversation without asking.
 */
@RunWith(RobolectricTestRunner::class)
class MessagingScreenViewModelTest {
    @Test
    fun theScreenShowsTheResolvedEntryOrTheSavedConversation() {
        val resolved = EntryResult.Conversation(null, "c7")
        val plain = MessagingScreenViewModel({ resolved }, SavedStateHandle())
        ShadowLooper.idleMainLooper()
        assertEquals(ScreenState.DisplayScreen(false, resolved), plain.stateFlow.value)

        val cause = IllegalStateException("offline")
        val failing = MessagingScreenViewModel({ EntryResult.Failure(cause) }, SavedStateHandle())
        ShadowLooper.idleMainLooper()
        assertEquals(ScreenState.Failure(cause), failing.stateFlow.value)

        val unused = MessagingEntryPointHandler { throw AssertionError("not asked") }
        val saved = MessagingScreenViewModel(unused, SavedStateHandle(mapOf("CONVERSATION_ID" to "c9")))
        assertEquals(ScreenState.DisplayScreen(true, EntryResult.Conversation(null, "c9")), saved.stateFlow.value)
    }
}
