/*
 * Translates conversation SDK events into wait time banner state for the single conversation the
 * service tracks. Activity events and conversation updates for other conversation ids are ignored.
 * Matching events either set the service's bannerState directly or launch a suspending service
 * call in the service's coroutineScope. Reset always hides the banner. A disconnect goes to a
 * suspending handler, while any other connection status calls a synchronous restore method.
 */
package zendesk.messaging.android.internal.conversationscreen.waittimebanner

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import zendesk.conversationkit.android.ConnectionStatus
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.ConversationKitEventListener
import zendesk.conversationkit.android.model.ActivityData
import zendesk.conversationkit.android.model.ConversationRoutingStatus
import zendesk.ui.android.conversation.waittimebanner.WaitTimeBannerState

/**
 * A listener for the [ConversationKitEvent]s that affect the wait time banner.
 */
internal class WaitTimeBannerEventListener(
    private val service: WaitTimeBannerService
) : ConversationKitEventListener {

    override fun onEvent(event: ConversationKitEvent) {
        when (event) {
            is ConversationKitEvent.ActivityEventReceived -> {
                // Only activity for the conversation this service is bound to may change the
                // banner.
                if (event.activityEvent.conversationId == service.conversationId) {
                    when (event.activityEvent.activityData) {
                        // Activity events with no data leave the banner unchanged.
                        null -> Unit
                        ActivityData.AGENT_REPLIED -> service.bannerState.update {
                            WaitTimeBannerState.Hidden
                        }
                        ActivityData.MAX_AGENTS_JOINED -> service.bannerState.update {
                            WaitTimeBannerState.Waiting
                        }
                        ActivityData.QUEUE_POSITION -> service.bannerState.update {
                            // Queue position and length are narrowed with toInt, and both wait
                            // time bounds are passed as null when the event carries no
                            // queueWaitTime.
                            service.createQueueState(
                                queuePosition = event.activityEvent.queuePosition.toInt(),
                                queueLength = event.activityEvent.queueLength.toInt(),
                                upperBound = event.activityEvent.queueWaitTime?.upperBound,
                                lowerBound = event.activityEvent.queueWaitTime?.lowerBound
                            )
                        }
                    }
                }
            }
            is ConversationKitEvent.ConversationUpdated -> {
                if (event.conversation.id == service.conversationId) {
                    when (event.conversation.routingStatus) {
                        ConversationRoutingStatus.NOT_ROUTED -> {
                            // While the banner is already Shown, a not-routed update launches no
                            // further processing, so the visible banner is not recomputed.
                            if (service.bannerState.value !is WaitTimeBannerState.Shown) {
                                service.coroutineScope.launch { service.processConversationUpdatedEvent() }
                            }
                        }
                        ConversationRoutingStatus.INTERACTING_WITH_AGENT -> service.bannerState.update {
                            WaitTimeBannerState.Hidden
                        }
                        ConversationRoutingStatus.ROUTED_TO_QUEUE -> service.bannerState.update {
                            WaitTimeBannerState.Waiting
                        }
                    }
                }
            }
            is ConversationKitEvent.Reset -> service.bannerState.update { WaitTimeBannerState.Hidden }
            is ConversationKitEvent.ConnectionStatusChanged -> {
                // Disconnect handling suspends, so it runs in the service scope. Every other
                // status calls onConnectionRestored synchronously inside onEvent.
                if (event.connectionStatus == ConnectionStatus.DISCONNECTED) {
                    service.coroutineScope.launch { service.processConnectionStatusChangedEvent() }
                } else {
                    service.onConnectionRestored()
                }
            }
            else -> Unit
        }
    }
}
