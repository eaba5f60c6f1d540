/*
 * Builds MessagingSettings from a remote settings DTO. Text fields come from the DTO, while the
 * two themes and the conversation, attachment and identifier values come from the caller.
 */
package app.messaging

import app.messaging.remote.MessagingSettingsDto

fun MessagingSettingsDto.create(lightTheme: MessagingTheme, darkTheme: MessagingTheme, canCreateMoreConversations: Boolean, multiConversationsEnabled: Boolean, hipaaAttachmentFlag: Boolean, identifier: String?, canSeeConversationList: Boolean): MessagingSettings {
    val dto = this
    val integrationId = dto.integrationId
    // A null brand or a null brand name both give an empty string, so the result never holds null
    // here.
    val str: String = dto.brand?.name ?: ""
    val title = dto.title ?: ""
    val description = dto.description ?: ""
    val logoUrl = dto.logoUrl ?: ""
    val enabled = dto.enabled
    // integrationId passes through and may stay null, while a null identifier becomes an empty
    // string; the arguments are positional, so their order must follow MessagingSettings'
    // constructor.
    return MessagingSettings(
        integrationId, enabled, str, title, description, logoUrl, lightTheme, darkTheme,
        canCreateMoreConversations,
        multiConversationsEnabled,
        hipaaAttachmentFlag,
        identifier ?: "",
        canSeeConversationList
    )
}
