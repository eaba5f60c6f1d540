/*
 * Immutable messaging settings: integration id and enabled flag, brand texts, light and dark
 * themes, and conversation and attachment flags. Only integrationId is nullable, so the factory
 * must turn any other missing value into a string.
 */
package app.messaging

data class MessagingSettings(
    val integrationId: String?, val enabled: Boolean,
    val brand: String, val title: String, val description: String, val logoUrl: String,
    val lightTheme: MessagingTheme,
    val darkTheme: MessagingTheme,
    val canUserCreateMoreConversations: Boolean,
    val isMultiConversationsEnabled: Boolean,
    val hipaaAttachmentFlag: Boolean,
    val identifier: String,
    val canUserSeeConversationList: Boolean
) {
}
