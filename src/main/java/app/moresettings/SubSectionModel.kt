/*
 * One row: type key, label and icon resources, navigation Route, and analytics label.
 */
package app.moresettings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talvario.cmtui.api.navigation.Route

data class SubSectionModel(
    val type: String,
    @StringRes val label: Int,
    @DrawableRes val icon: Int,
    val route: Route,
    val analyticsLabel: String
)
