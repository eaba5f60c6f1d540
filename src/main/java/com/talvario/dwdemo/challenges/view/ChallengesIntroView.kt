/*
 * Draws the intro screen: a badge, a heading and a body line, centred horizontally inside 40.dp of
 * side padding. It takes no parameters and reads only resources, so its content does not change
 * with app state.
 */
package com.talvario.dwdemo.challenges.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.dwdemo.R
import com.talvario.dwdemo.challenges.view.component.Badge

/**
 * Draw the view for when the user is in the intro phase
 */
@Composable
fun ChallengesIntroView() {
    // The two weighted spacers split the height left over after the fixed content in a 1:3 ratio.
    // For example, 400.dp left over puts 100.dp above the badge and 300.dp below the body text.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.weight(1f)) // Smaller than the bottom spacer, so the content sits above center
        Badge(icon = 2131230945) // drawable resource id
        // The 48.dp gap sets the badge apart from the heading, while the smaller Spacing.medium
        // gap keeps the heading and body together as one block of text.
        Spacer(Modifier.height(48.dp))
        Text(
            text = stringResource(R.string.happy_challenging),
            style = CmtFont.titleRegular,
            color = DesignTokenColor.colorSemanticTextDefault,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(Spacing.medium))
        Text(
            text = stringResource(R.string.start_competing_against_your_fellow_drivers),
            style = CmtFont.bodyLarge,
            color = DesignTokenColor.colorSemanticTextDefault,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.weight(3f)) // Extra space below the content
    }
}
