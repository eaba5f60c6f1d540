/*
 * Maps an integer to a fixed route name string, falling back to the welcome screen for any value
 * not listed.
 */
package com.talvario.authentication.api.welcome.ui

import com.talvario.cmtui.api.navigation.Route

class ScreenRoute(i: Int) : Route(
    when (i) {
        1 -> "account"
        2 -> "email_edit"
        3 -> "challenge_history"
        4 -> "privacy"
        5 -> "general"
        6 -> "rewards_booster_settings"
        7 -> "rewards_updates"
        else -> "welcome_screen"
    }
)
