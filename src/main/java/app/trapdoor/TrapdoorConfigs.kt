/*
 * Defines three fixed trapdoor screens: background location, activity recognition and ignoring
 * battery optimizations. Each one keeps the default icon and pairs its own string resources with
 * one manifest permission and a distinct analytics screen name.
 */
package app.trapdoor

import android.Manifest
import com.talvario.dwdemo.R

object TrapdoorConfigs {

    val locationTrapdoor = TrapdoorConfig(
        titleRes = R.string.location_trapdoor_title,
        descriptionRes = R.string.location_trapdoor_description,
        stepsRes = R.string.location_trapdoor_steps,
        buttonRes = R.string.location_trapdoor_button_label,
        manifestPermission = Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        analyticsScreenName = "location_trapdoor"
    )
    val activityTrapdoor = TrapdoorConfig(
        titleRes = R.string.activity_recognition_trapdoor_title,
        descriptionRes = R.string.activity_recognition_trapdoor_description,
        stepsRes = R.string.activity_recognition_trapdoor_steps,
        buttonRes = R.string.activity_recognition_trapdoor_button_label,
        manifestPermission = Manifest.permission.ACTIVITY_RECOGNITION,
        analyticsScreenName = "activity_trapdoor"
    )

    /**
     * REQUEST_IGNORE_BATTERY_OPTIMIZATIONS is a normal permission granted at install, unlike the
     * runtime grants the other two screens name.
     */
    val samsungBatteryTrapdoor = TrapdoorConfig(
        titleRes = R.string.samsung_trapdoor_title,
        descriptionRes = R.string.samsung_trapdoor_description,
        stepsRes = R.string.samsung_trapdoor_steps,
        buttonRes = R.string.samsung_trapdoor_button_label,
        manifestPermission = Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
        analyticsScreenName = "samsung_battery_trapdoor"
    )

}
