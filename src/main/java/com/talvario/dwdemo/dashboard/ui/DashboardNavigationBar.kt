/*
 * Draws the dashboard's bottom navigation bar as a thin divider above a Material 3 NavigationBar
 * with one entry per item. The highlighted entry is found by comparing the base path of the
 * current back stack route with the base path of each item's path scheme. Clicks go back unchanged
 * through onClick, so the caller decides what navigation happens. Labels keep a fixed font size,
 * and a notification dot marks each item whose enabled flag is set.
 */
package com.talvario.dwdemo.dashboard.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import app.navigation.items.NavItem
import app.util2.getBasePath
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtui.api.CmtNotificationDot
import com.talvario.cmtutility.api.utils.extensions.getNonScaledSp

/**
 * Items appear in the order of the list, so an empty list gives an empty bar.
 */
@Composable
fun DashboardNavigationBar(
    navBackStackEntry: NavBackStackEntry?,
    onClick: (NavItem) -> Unit,
    items: List<NavItem>,
) {
    Column {
        // A 0.25 dp divider in a fixed grey separates the bar from the content above it.
        HorizontalDivider(
            thickness = 0.25.dp,
            color = Color(0xFF737578)
        )

        // The safe calls make currentBasePath null when there is no entry, destination or route.
        val currentDestination = navBackStackEntry?.destination
        val currentBasePath = currentDestination?.route?.getBasePath()

        NavigationBar(containerColor = DesignTokenColor.colorSemanticBackgroundDefault) {
            // An item is selected when its path scheme's base path equals the current route's base
            // path. More than one item can be selected if several items share a base path.
            items.forEach { dashboardItem ->
                val isCurrent = currentBasePath == dashboardItem.pathScheme.getBasePath()
                // The indicator is transparent, so only the highlight colours for the icon and
                // text show which item is selected.
                NavigationBarItem(
                    selected = isCurrent,
                    onClick = {
                        onClick(dashboardItem)
                    },
                    icon = {
                        Box {
                            // The icon gets no content description because the label shows the
                            // item's text.
                            Icon(
                                painterResource(dashboardItem.iconRes),
                                contentDescription = null
                            )
                            // The dot depends only on the enabled flag, not on whether the item is
                            // selected.
                            if (dashboardItem.enabled) {
                                // Aligning to TopEnd inside the Box puts the dot over the icon's
                                // upper corner.
                                CmtNotificationDot(
                                    modifier = Modifier.align(Alignment.TopEnd),
                                )
                            }
                        }
                    },
                    label = {
                        Text(
                            stringResource(dashboardItem.labelRes),
                            style = CmtFont.label.copy(fontSize = CmtFont.label.fontSize.getNonScaledSp())
                        )
                    },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = DesignTokenColor.colorSemanticTextHighlight,
                        selectedTextColor = DesignTokenColor.colorSemanticTextHighlight,
                        indicatorColor = Color.Transparent, // Removes indicator
                        unselectedIconColor = DesignTokenColor.colorSemanticIconAltMedium,
                        unselectedTextColor = DesignTokenColor.colorSemanticIconAltMedium
                    )
                )
            }
        }
    }
}
