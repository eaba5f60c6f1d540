// Stand-in for the Zendesk conversation kit's attachment download event (not served).
package zendesk.conversationkit.android.internal.events

import downloads.AttachmentEvent

data class AttachmentDownloadEvent(val event: AttachmentEvent)
