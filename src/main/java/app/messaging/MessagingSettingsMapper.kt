/*
 * Maps a remote theme DTO to a MessagingTheme by copying its nineteen color properties across one
 * for one.
 */
package app.messaging

import app.messaging.remote.ThemeDto

fun ThemeDto.toSettings(): MessagingTheme {
    // Arguments are passed by position, so their order must match MessagingTheme's constructor; if
    // two color parameters share a type, swapping them would still compile.
    return MessagingTheme(
        primaryColor,
        onPrimaryColor,
        messageColor,
        onMessageColor,
        actionColor,
        onActionColor,
        inboundMessageColor,
        systemMessageColor,
        backgroundColor,
        onBackgroundColor,
        elevatedColor,
        notifyColor,
        successColor,
        dangerColor,
        onDangerColor,
        disabledColor,
        iconColor,
        actionBackgroundColor,
        onActionBackgroundColor
    )
}
