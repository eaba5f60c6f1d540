/*
 * Describes a banner's content and derives its container, icon and text colors from one
 * BannerState, recomputing them from design tokens on each read so all three stay in one semantic
 * family.
 */
package com.talvario.cmtui.api

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

data class BannerConfig(
    val state: BannerState,
    val title: String,
    val description: String,
    @DrawableRes val icon: Int,
    @DrawableRes val dismissIcon: Int = 0,
) {
    val containerColor: Color
        get() {
            return when (state) {
                BannerState.SUCCESS -> DesignTokenColor.colorSemanticBackgroundSuccess
                BannerState.ERROR -> DesignTokenColor.colorSemanticBackgroundError
                BannerState.WARNING -> DesignTokenColor.colorSemanticBackgroundWarning
            }
        }
    val iconColor: Color
        get() {
            return when (state) {
                BannerState.SUCCESS -> DesignTokenColor.colorSemanticIconSuccess
                BannerState.ERROR -> DesignTokenColor.colorSemanticIconError
                BannerState.WARNING -> DesignTokenColor.colorSemanticIconWarning
            }
        }
    val textColor: Color
        get() {
            return when (state) {
                BannerState.SUCCESS -> DesignTokenColor.colorSemanticTextSuccess
                BannerState.ERROR -> DesignTokenColor.colorSemanticTextError
                BannerState.WARNING -> DesignTokenColor.colorSemanticTextWarning
            }
        }

    /**
     * Each color getter's when lists these constants without else, so a new constant needs a
     * branch in all three getters.
     */
    enum class BannerState {
        ERROR,
        SUCCESS,
        WARNING,
    }
}
