/*
 * Connects the app to the Zendesk messaging SDK and holds user attributes back until
 * initialization reports. initialize starts the SDK with two callbacks, and both end in
 * onZendeskInitialized, which sets isInitialized and replays any stored user id and email. Once
 * initialized, setUserAttributes writes conversation fields directly; before that it keeps only
 * the latest pair. clear and launchChat go straight to Zendesk.instance.
 */
package zendesk

import android.content.Context
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtutility.api.zendesk.ZendeskIntegration
import com.talvario.dwdemo.core.sdk.DwApplicationBase
import zendesk.android.Zendesk

@Suppress("TooManyFunctions")
class ZendeskIntegrationImpl(
    private val context: DwApplicationBase,
    private val cmtLogger: CmtLogger,
) : ZendeskIntegration {

    companion object {
        internal const val TAG = "ZendeskIntegrationImpl"
    }

    /**
     * Holds at most one pending pair; a second call before initialization replaces the first.
     */
    private var pendingUserAttributes: Pair<String, String>? = null
    private var isInitialized = false

    private fun onZendeskInitialized(zendeskWasInitialized: Boolean) {
        cmtLogger.i(TAG,
            "onZendeskInitialized callback called, zendeskWasInitialized = " +
                zendeskWasInitialized)
        // Set by either callback, so later setUserAttributes calls write directly even after the
        // failure callback.
        isInitialized = true

        // Set the Zendesk user attributes, if and when they were passed in
        pendingUserAttributes?.let { pair ->
            pendingUserAttributes = null
            setUserAttributes(pair.first, pair.second)
        }
    }

    override fun initialize(channelKey: String) {
        Zendesk.initialize(
            context,
            channelKey,
            { _ -> onZendeskInitialized(zendeskWasInitialized = true) },
            { _ -> onZendeskInitialized(zendeskWasInitialized = false) },
            zendesk.messaging.android.DefaultMessagingFactory(),
        )
    }

    override suspend fun clear() {
        // Conversation fields are cleared before the user is logged out.
        Zendesk.instance.messaging.clearConversationFields()
        Zendesk.instance.logoutUser()
    }

    override fun launchChat(context: Context) {
        Zendesk.instance.messaging.showMessaging(context)
    }

    override fun setUserAttributes(userId: String, email: String) {
        cmtLogger.i(TAG, "Zendesk setUserAttributes called, isInitialized = $isInitialized")
        if (isInitialized) {
            // Keys are the Zendesk conversation field IDs
            val zendeskUserFields = mapOf(
                "360000876913" to userId,
                "39541535014547" to email,
            )
            Zendesk.instance.messaging.setConversationFields(zendeskUserFields)
        } else {
            pendingUserAttributes = Pair(userId, email)
        }
    }
}
