/*
 * Holds a banner's display values. Every property has a default, so an instance can be built with
 * no arguments, and all of them except shouldAnimate can be null.
 */
package app.banner

import android.text.Spanned
import zendesk.ui.android.common.buttonbanner.ButtonBannerViewType

data class ButtonBannerState(
    val viewType: ButtonBannerViewType? = null,
    val text: String? = "",
    val isVisible: Boolean? = false,
    val textColor: Int? = null,
    val iconColor: Int? = null,
    val backgroundColor: Int? = null,
    val buttonsBackgroundColor: Int? = null,
    val styledText: Spanned? = null,
    val shouldAnimate: Boolean = false
)
