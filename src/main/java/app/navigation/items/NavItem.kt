/*
 * Defines the dashboard's navigation entries as a closed set, each fixing a label string, an icon,
 * a route pattern taken from the matching DashboardScreen, and an enabled flag. Only
 * ChallengesItem's flag varies, following its constructor argument, while the other four items
 * pass false. MyDrivingItem fills the date placeholder in its route when it is constructed.
 */
package app.navigation.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.navigation.DashboardScreen

/**
 * Sealed hierarchy for dashboard navigation items.
 * Static items are objects; items with parameters are data classes.
 *
 * Label, icon, pathScheme, and enabled are stored directly in each item.
 */
sealed class NavItem(
    @StringRes val labelRes: Int,
    @DrawableRes val iconRes: Int,
    val pathScheme: String,
    val enabled: Boolean,
) {

    /**
     * The enabled flag mirrors isChallengeAvailable, so ChallengesItem() with the default is
     * disabled and ChallengesItem(true) is enabled. Because this is a data class, two items with
     * the same flag are equal.
     */
    data class ChallengesItem(
        val isChallengeAvailable: Boolean =  false ,
    ) : NavItem(
        labelRes = R.string.challenges_name,
        iconRes = R.drawable.challenges_icon_24,
        enabled = isChallengeAvailable,
        pathScheme = DashboardScreen.Challenges.pathScheme
    )

    data object HomeItem : NavItem(
        labelRes = R.string.dashboard_name,
        iconRes = R.drawable.ic_home,
        enabled = false,
        pathScheme = DashboardScreen.Home.pathScheme
    )

    data object RewardsItem : NavItem(
        labelRes = R.string.rewards_name,
        iconRes = R.drawable.icon_rewards_for_tab,
        enabled = false,
        pathScheme = DashboardScreen.Rewards.pathScheme
    )

    data object MoreItem : NavItem(
    labelRes = R.string.more_name,
    iconRes = R.drawable.icon_more,
    enabled = false,
    pathScheme = DashboardScreen.More.pathScheme
    )

    /**
     * Every "{date}" in the MyDriving pattern is replaced case-sensitively by date, or by
     * "no-date-specified" when date is null; for example, date "d1" puts "d1" where "{date}"
     * stood.
     */
    data class MyDrivingItem(
        val date: String? = null,
    ) : NavItem(
        labelRes = R.string.my_driving_name,
        iconRes = R.drawable.ic_trip,
        enabled = false,
        pathScheme = DashboardScreen.MyDriving.pathScheme.replace(
            oldValue = "{date}",
            newValue = date ?: "no-date-specified",
            ignoreCase = false,
        )
    )

}
