/*
 * Draws one settings section: its translated title, a small spacer, then one list item per
 * subsection in list order. A tap on an item passes the whole SubSectionModel to the caller's
 * callback, so logging and navigation stay with the caller.
 */
package com.talvario.dwdemo.dashboard.more.ui

import app.moresettings.MoreSectionModel
import app.moresettings.SubSectionModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.list.CmtListItemConfig
import com.talvario.cmtui.api.list.CmtListItem

@Composable
internal fun MoreSection(
    callback: (SubSectionModel) -> Unit,
    section: MoreSectionModel,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and vertical padding is appended to it. From MoreRoute
    // this gives horizontal medium padding plus vertical medium padding.
    Column(
        modifier = modifier
            .padding(vertical = ViewMarginSpacing.medium)
    ) {
        // translationKey is read as a string resource id, so it must name an existing resource or
        // the lookup fails.
        Text(
            text = stringResource(section.translationKey),
            color = DesignTokenColor.colorSemanticTextDefault,
            style = CmtFont.titleRegular
        )
        Spacer(modifier = Modifier.height(Spacing.xxxSmall))
        // With an empty subsection list, only the title and spacer appear.
        section.subsections.forEach { subSection ->
            CmtListItem(
                config = CmtListItemConfig(
                    label = stringResource(subSection.label),
                    leadingIcon = subSection.icon,
                    leadingIconTint = DesignTokenColor.colorSemanticIconAltMedium,
                    onTap = {
                        callback(subSection)
                    }
                )
            )
        }
    }
}
