/*
 * Internal holder that keeps messaging, its settings, a feature flag manager and lorlaVex together
 * as one value.
 */
package app.support

import app.chat.Messaging
import app.featureflags.FeatureFlagManager
import app.messaging.MessagingSettings
import zendesk.conversationkit.android.a_2

internal class ComponentBundle(
    val lorlaVex: a_2,
    val messaging: Messaging,
    val featureFlagManager: FeatureFlagManager,
    val settings: MessagingSettings
)
