// Stand-in for the Zendesk messaging SDK's entry-point resolver (not served): the one member the
// app's copy of the messaging screen's view model calls.
package zendesk.messaging.android.internal

import zendesk.messaging.android.internal.messagingscreen.EntryResult

fun interface MessagingEntryPointHandler {
    suspend fun resolveEntryScreen(): EntryResult
}
