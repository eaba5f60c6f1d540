/*
 * Lists the dashboard's bottom-bar destinations, each pairing a string resource id for its title
 * with a route pattern; the MyDriving route carries a {date} argument.
 */
package com.talvario.dwdemo.dashboard.navigation

enum class DashboardScreen(val title: Int, val pathScheme: String) {
    Home(com.talvario.dwdemo.R.string.bottom_navbar_overview, "Home"),
    MyDriving(com.talvario.dwdemo.R.string.overview_dlc_motion_detection, "MyDriving/{date}"),
    Challenges(com.talvario.dwdemo.R.string.bottom_navbar_challenges, "Challenges"),
    Rewards(com.talvario.dwdemo.R.string.bottom_navbar_rewards, "Rewards"),
    More(com.talvario.dwdemo.R.string.bottom_navbar_more, "More")
}
