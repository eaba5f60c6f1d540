/*
 * Lists the FAQ categories the app offers. Each entry pairs a title string resource, the base name
 * of a bundled HTML asset, an icon drawable resource and a label sent with analytics events. The
 * list screen shows these entries in declaration order, and the detail screen loads the asset
 * named here.
 */
package com.talvario.dwdemo.faq.config

import com.talvario.dwdemo.R

/**
 * htmlAssetName has no extension; the detail screen appends ".html" and looks it up under the
 * app's assets folder.
 */
enum class FaqCategoryItem(
    val title: Int,
    val htmlAssetName: String,
    val icon: Int,
    val analyticsLabel: String,
) {
    GENERAL(
        title = R.string.FAQ_GENERAL_TITLE,
        htmlAssetName = "faq_general",
        icon = R.drawable.icon_cmtui_trip_faults_driver_error_badge,
        analyticsLabel = "general",
    ),

    REWARDS(
        title = R.string.FAQ_REWARDS_TITLE,
        htmlAssetName = "faq_rewards",
        icon = R.drawable.icon_cmtui_trip_faults_rewards_badge,
        analyticsLabel = "rewards",
    ),

    ACCOUNT_MANAGEMENT(
        title = R.string.FAQ_ACCOUNT_MANAGEMENT_TITLE,
        htmlAssetName = "faq_account_management",
        icon = R.drawable.icon_cmtui_trip_faults_devices_badge,
        analyticsLabel = "account_management",
    ),

    DATA_AND_PRIVACY(
        title = R.string.FAQ_DATA_AND_PRIVACY_TITLE,
        htmlAssetName = "faq_data_and_privacy",
        icon = R.drawable.icon_cmtui_trip_faults_phone_badge,
        analyticsLabel = "data_and_privacy",
    )
}
