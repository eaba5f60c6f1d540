/*
 * Holds the nineteen colors of the messaging UI as color ints and builds them from color strings.
 * ThemeFactory.create parses each string of a ColorTheme with resolveColor, which falls back to a
 * color read through the context by a fixed id when parsing fails. For the three foreground colors
 * on primary, on message and on action, a non-null value from UserColors is used first, and then
 * neither the string nor the fallback is read. In the companion's empty theme, every color is
 * transparent.
 */
package ui.messaging

import android.content.Context
import android.graphics.Color
import colors.UserColors
import compat.ContextColorCompat
import theme.ColorTheme

data class MessagingTheme(
    val primaryColor: Int,
    val onPrimaryColor: Int,
    val messageColor: Int,
    val onMessageColor: Int,
    val actionColor: Int,
    val onActionColor: Int,
    val inboundMessageColor: Int,
    val systemMessageColor: Int,
    val backgroundColor: Int,
    val onBackgroundColor: Int,
    val elevatedColor: Int,
    val notifyColor: Int,
    val successColor: Int,
    val dangerColor: Int,
    val onDangerColor: Int,
    val disabledColor: Int,
    val iconColor: Int,
    val actionBackgroundColor: Int,
    val onActionBackgroundColor: Int,
) {

    companion object {
        /**
         * Color.TRANSPARENT is 0, so a theme built this way draws nothing visible in any of its
         * colors.
         */
        val empty = MessagingTheme(
            primaryColor = Color.TRANSPARENT,
            onPrimaryColor = Color.TRANSPARENT,
            messageColor = Color.TRANSPARENT,
            onMessageColor = Color.TRANSPARENT,
            actionColor = Color.TRANSPARENT,
            onActionColor = Color.TRANSPARENT,
            inboundMessageColor = Color.TRANSPARENT,
            systemMessageColor = Color.TRANSPARENT,
            backgroundColor = Color.TRANSPARENT,
            onBackgroundColor = Color.TRANSPARENT,
            elevatedColor = Color.TRANSPARENT,
            notifyColor = Color.TRANSPARENT,
            successColor = Color.TRANSPARENT,
            dangerColor = Color.TRANSPARENT,
            onDangerColor = Color.TRANSPARENT,
            disabledColor = Color.TRANSPARENT,
            iconColor = Color.TRANSPARENT,
            actionBackgroundColor = Color.TRANSPARENT,
            onActionBackgroundColor = Color.TRANSPARENT,
        )
    }

    /**
     * Stateless helper whose functions use only their arguments.
     */
    object ThemeFactory {
        /**
         * Returns a new theme on each call, with nothing cached. The as Int? casts send a null
         * user color down the theme path. A non-null user color that is not an Int throws
         * ClassCastException instead of falling back.
         */
        fun create(context: Context, colorTheme: ColorTheme, userColors: UserColors): MessagingTheme {
            return MessagingTheme(
                primaryColor = resolveColor(context, 2131100496, colorTheme.primaryColor),
                onPrimaryColor = (userColors.onPrimaryColor as Int?)
                    ?: resolveColor(context, 2131100495, colorTheme.onPrimaryColor),
                messageColor = resolveColor(context, 2131100481, colorTheme.messageColor),
                onMessageColor = (userColors.onMessageColor as Int?)
                    ?: resolveColor(context, 2131100494, colorTheme.onMessageColor),
                actionColor = resolveColor(context, 2131100466, colorTheme.actionColor),
                onActionColor = (userColors.onActionColor as Int?)
                    ?: resolveColor(context, 2131100488, colorTheme.onActionColor),
                inboundMessageColor = resolveColor(context, 2131100479, colorTheme.inboundMessageColor),
                systemMessageColor = resolveColor(context, 2131100499, colorTheme.systemMessageColor),
                backgroundColor = resolveColor(context, 2131100469, colorTheme.backgroundColor),
                onBackgroundColor = resolveColor(context, 2131100490, colorTheme.onBackgroundColor),
                elevatedColor = resolveColor(context, 2131100475, colorTheme.elevatedColor),
                notifyColor = resolveColor(context, 2131100485, colorTheme.notifyColor),
                successColor = resolveColor(context, 2131100498, colorTheme.successColor),
                dangerColor = resolveColor(context, 2131100473, colorTheme.dangerColor),
                onDangerColor = resolveColor(context, 2131100491, colorTheme.onDangerColor),
                disabledColor = resolveColor(context, 2131100474, colorTheme.disabledColor),
                iconColor = resolveColor(context, 2131100478, colorTheme.iconColor),
                actionBackgroundColor = resolveColor(context, 2131100467, colorTheme.actionBackgroundColor),
                onActionBackgroundColor = resolveColor(context, 2131100489, colorTheme.onActionBackgroundColor),
            )
        }

        /**
         * Returns the parsed string or the fallback color. An unknown name such as "reddish"
         * raises IllegalArgumentException and an empty string raises
         * StringIndexOutOfBoundsException, and both catches return the fallback.
         */
        fun resolveColor(context: Context, fallbackColor: Int, color: String): Int =
            @Suppress("SwallowedException", "TooGenericExceptionCaught")
            try {
                // Accepts #RRGGBB, #AARRGGBB and the named colors that Color.parseColor knows. For
                // example, "#80FF0000" gives red at about half opacity.
                Color.parseColor(color)
            } catch (formatException: IllegalArgumentException) {
                ContextColorCompat.getColor(context, fallbackColor)
            } catch (indexOutOfBounds: StringIndexOutOfBoundsException) {
                ContextColorCompat.getColor(context, fallbackColor)
            }
    }
}
