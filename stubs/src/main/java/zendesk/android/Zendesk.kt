// Stand-in for the Zendesk messaging SDK's entry point (zendesk.android.Zendesk), which no
// registry serves. Initialises at once with the given channel key; no network is used.
package zendesk.android

import android.content.Context
import zendesk.android.messaging.Messaging
import zendesk.android.messaging.MessagingFactory

class Zendesk private constructor(val channelKey: String, val messaging: Messaging) {

    /** Logs the current user out of messaging and clears what it showed. */
    suspend fun logoutUser() {
        messaging.clearConversationFields()
    }

    fun interface SuccessCallback<T> { fun onSuccess(value: T) }
    fun interface FailureCallback<E> { fun onFailure(error: E) }

    companion object {
        @Volatile private var current: Zendesk? = null

        /** The initialised instance; throws before [initialize] succeeded, as the SDK does. */
        @JvmStatic val instance: Zendesk
            get() = current ?: throw IllegalStateException("Zendesk is not initialized")

        @JvmStatic
        fun initialize(
            context: Context,
            channelKey: String,
            successCallback: SuccessCallback<Zendesk>,
            failureCallback: FailureCallback<Throwable>,
            messagingFactory: MessagingFactory,
        ) {
            if (channelKey.isBlank()) {
                failureCallback.onFailure(IllegalArgumentException("empty channel key"))
                return
            }
            val zendesk = Zendesk(channelKey, messagingFactory.create(context.applicationContext))
            current = zendesk
            successCallback.onSuccess(zendesk)
        }

        /** Forgets the instance (the SDK's invalidate). */
        @JvmStatic fun invalidate() { current = null }
    }
}
