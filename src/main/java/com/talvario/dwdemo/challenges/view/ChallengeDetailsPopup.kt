/*
 * Shows challenge text as HTML in a modal bottom sheet with a close button at the top. When a join
 * time is given, a line built from it is added underneath. Each dismissal tells the caller how it
 * happened: Event.Category.Swipe when the sheet is dismissed by its own request,
 * Event.Category.Button when the close button is tapped.
 */
package com.talvario.dwdemo.challenges.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.text.HtmlCompat
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtui.api.CmtCloseButton
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.cmtui.api.CmtModalBottomSheet
import com.talvario.cmtutility.internal.analytics.model.Event
import com.talvario.dwdemo.R
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChallengeDetailsPopup(
    content: String,
    joinedAt: String?,
    onDismissRequest: (Event.Category) -> Unit
) {
    // Skipping the partially expanded state means the sheet moves straight between hidden and
    // fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    // The positional flag after the dismiss callback is true only when content is non-empty.
    CmtModalBottomSheet(
        onDismissRequest = { onDismissRequest(Event.Category.Swipe) },
        content.isNotEmpty(),
        state = sheetState,
        useBoxHandle = false,
    ) {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            Row {
                // The weighted spacer takes all free width, which pushes the close button to the
                // end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // Drawable resource used as the close button icon
                CmtCloseButton(2131230873) {
                    // hide() is a suspend call, so it runs in the remembered scope.
                    // onDismissRequest fires right after the launch, without waiting for the hide
                    // animation to finish.
                    coroutineScope.launch { sheetState.hide() }
                    onDismissRequest(Event.Category.Button)
                }
            }
            Spacer(modifier = Modifier.height(Spacing.small))
            // Compact mode separates block-level HTML elements with single line breaks.
            CmtHtmlText(
                content,
                HtmlCompat.FROM_HTML_MODE_COMPACT,
                style = CmtFont.bodyLarge.copy(
                    color = DesignTokenColor.colorSemanticTextDefault
                )
            )
            // With a null joinedAt, both the spacer and the text are left out.
            if (joinedAt != null) {
                Spacer(modifier = Modifier.height(Spacing.large))
                // joinedAt is passed unchanged as the format argument of the string resource.
                Text(
                    text = stringResource(R.string.h2h_challenge_hero_starts_at, joinedAt),
                    color = DesignTokenColor.colorSemanticTextAltLight,
                    style = CmtFont.bodyLarge
                )
            }
        }
    }
}
