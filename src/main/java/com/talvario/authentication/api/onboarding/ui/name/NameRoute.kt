package com.talvario.authentication.api.onboarding.ui.name

import com.talvario.cmtui.api.navigation.Route

class NameRoute : Route {
    // Route chosen by index; unknown indices fall back to the name step
    constructor(value: Int) : super(
        when (value) {
            // Index 3, like any other unlisted value, yields "login_name".
            1 -> "waitlist"
            2 -> "request_account_delete"
            4 -> "terms"
            5 -> "debug"
            6 -> "faq_detail_route"
            7 -> "on_ramp_tips"
            else -> "login_name"
        }
    )

    /**
     * Uses the path as given, skipping the index mapping.
     */
    constructor(path: String) : super(path)
}
