package com.talvario.cmtui.api

import androidx.annotation.StringRes
import com.talvario.cmtui.R

/**
 * This class is to decide the title used in the specific screen
 */
enum class AppScreen(
    @StringRes val title: Int
) {
    /**
     * The title is a string resource id that callers resolve to text.
     */
    OnBoarding(title = R.string.on_boarding_title),
}
