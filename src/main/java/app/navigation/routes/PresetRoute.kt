/*
 * Wraps Route so that a destination can be picked by an integer marker or given directly as a
 * string id.
 */
package app.navigation.routes

import com.talvario.cmtui.api.navigation.Route

internal class PresetRoute: Route {
    constructor(marker: Int): super(
        when (marker) {
            1 -> "login"
            2 -> "login_pin"
            3 -> "delete_account_processing"
            4 -> "name_edit"
            6 -> "dashboard"
            7 -> "faq_route"
            8 -> "on_ramp_announcement"
            9 -> "rewards_booster_tutorial"
            10 -> "share"
            else -> "help"
        }
    )

    constructor(destinationId: String): super(destinationId)
}
