/*
 * Renders a center-aligned Material 3 app bar with an optional single-line title, an optional back
 * button and caller-supplied actions, with colors defaulting to design-token values. The back icon
 * takes its tint from the same colors object the bar uses, so overriding colors restyles both
 * together.
 */
package com.talvario.cmtui.api.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtui.R

/**
 * When title is null the title slot stays empty, and when canNavigateBack is false no navigation
 * icon is drawn, so navigateUp can never fire.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun CmtTopBar(
    canNavigateBack: Boolean,
    navigateUp: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    actions: @Composable RowScope.() -> Unit = {},
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = DesignTokenColor.colorSemanticBackgroundDefault,
        navigationIconContentColor = DesignTokenColor.colorSemanticBackgroundBrand,
    ),
) {

    // The title is cut to one line and ends with an ellipsis when too long, and actions are passed
    // through unchanged.
    CenterAlignedTopAppBar(
        title = {
            title?.let { title ->
                Text(
                    text = title,
                    color = DesignTokenColor.colorSemanticTextDefault,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = CmtFont.titleRegular
                )
            }
        },
        modifier = modifier,
        navigationIcon = {
            if (canNavigateBack) {
                IconButton(onClick = navigateUp) {
                    // ColorFilter.tint replaces the drawable's own colors with
                    // navigationIconContentColor from colors.
                    Image(
                        painter = painterResource(id = R.drawable.is_arrow_back),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(
                            color = colors.navigationIconContentColor,
                        ),
                    )
                }
            }
        },
        actions = actions,
        colors = colors,
    )
}
