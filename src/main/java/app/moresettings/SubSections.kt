/*
 * Shared row definitions that MoreSectionsFactory picks from, each pairing a type key with label,
 * icon, destination route and analytics label.
 */
package app.moresettings

import androidx.annotation.DrawableRes
import com.talvario.authentication.api.onboarding.ui.name.NameRoute
import app.navigation.routes.PresetRoute
import com.talvario.authentication.api.welcome.ui.ScreenRoute
import com.talvario.dwdemo.R

object SubSections {
    val account = SubSectionModel("account", R.string.profile_settings_title, R.drawable.titlebar_profile, ScreenRoute(1), "account")
    val general = SubSectionModel("general", R.string.general_setting, R.drawable.settings_gears, ScreenRoute(5), "general")
    val rewardsBooster = SubSectionModel("rewardsBooster", R.string.rewards_booster_title, R.drawable.rewards_boosters, ScreenRoute(6), "rewards_booster")
    val faq = SubSectionModel("faq",R.string.faq_title, R.drawable.resources_picto_faq, PresetRoute(7), "faq")
    /**
     * The analytics label need not match the type: emailUs reports "help" and terms reports
     * "terms_and_condition".
     */
    val emailUs = SubSectionModel("emailUs", R.string.email_us, R.drawable.resources_picto_contact_us, PresetRoute(0), "help")
    /**
     * terms and privacy both pass 4, but through NameRoute and ScreenRoute, so the number alone
     * does not identify the destination.
     */
    val terms = SubSectionModel("terms", R.string.terms_of_service, R.drawable.resources_picto_terms_of_use, NameRoute(4), "terms_and_condition")
    val privacy = SubSectionModel("privacy", R.string.privacy_policy, R.drawable.resources_picto_privacy_policy, ScreenRoute(4), "policy")
    val debug = SubSectionModel("debug", R.string.debug_menu_title, R.drawable.app_debugging_menu_icon, NameRoute(5), "debug")
}
