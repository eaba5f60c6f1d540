package routes

import com.talvario.cmtui.api.navigation.Route

/**
 * Route of the app's nested graphs: 1 is the onboarding graph ("OnBoarding", which opens on login).
 */
class AppRoute(i: Int) : Route(
    when (i) {
        1 -> "OnBoarding"
        else -> "welcome_screen"
    }
)
