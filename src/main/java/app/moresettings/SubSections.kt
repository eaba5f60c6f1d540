package app.moresettings

import androidx.annotation.DrawableRes
import app.navigation.routes.DebugRoute
import app.navigation.routes.PolicyRoute
import app.navigation.routes.PresetRoute
import com.talvario.authentication.api.welcome.ui.ScreenRoute
import com.talvario.dwdemo.R

/**
 * Shared entries reused across sections. Keep the analytics label separate from type: several
 * differ, such as emailUs reporting "help" and terms reporting "terms_and_condition".
 */
object SubSections {
    val account = SubSectionModel("account", R.string.profile_settings_title, R.drawable.titlebar_profile, ScreenRoute.Graph.ProfileSettings.route, "account")
    val general = SubSectionModel("general", R.string.general_setting, R.drawable.settings_gears, ScreenRoute.Graph.PreferenceSettings.route, "general")
    val rewardsBooster = SubSectionModel("rewardsBooster", R.string.rewards_booster_title, R.drawable.rewards_boosters, ScreenRoute.Graph.RewardsBoosterSettings.route, "rewards_booster")
    val faq = SubSectionModel("faq",R.string.faq_title, R.drawable.resources_picto_faq, PresetRoute.Faq.route, "faq")
    /**
     * The email entry opens the help center route, not a mail composer.
     */
    val emailUs = SubSectionModel("emailUs", R.string.email_us, R.drawable.resources_picto_contact_us, PresetRoute.HelpCenter.route, "help")
    val terms = SubSectionModel("terms", R.string.terms_of_service, R.drawable.resources_picto_terms_of_use, PolicyRoute.Graph.TermsOfService.route, "terms_and_condition")
    val privacy = SubSectionModel("privacy", R.string.privacy_policy, R.drawable.resources_picto_privacy_policy, PolicyRoute.Graph.PrivacyPolicy.route, "policy")
    val debug = SubSectionModel("debug", R.string.debug_menu_title, R.drawable.app_debugging_menu_icon, DebugRoute.Main.Root.route, "debug")
}
