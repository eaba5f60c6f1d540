/*
 * Draws the My Driving screen with a centered title, a segmented control backed by the view model,
 * and one of two caller-supplied content slots below it. The chosen slot depends on the view
 * model's selected segment, which is collected as lifecycle-aware state. Segment taps are sent
 * back to the view model. An analytics event is logged each time the screen resumes.
 */
package com.talvario.dwdemo.myDriving.view

import mydriving.MyDrivingViewModel
import com.talvario.dwdemo.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Size
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtSegmentedControl
import com.talvario.cmtutility.internal.analytics.model.Event

@Composable
fun MyDrivingScreen(
    myDrivingViewModel: MyDrivingViewModel = hiltViewModel(),
    tripListScreen: @Composable () -> Unit,
    recapsScreen: @Composable () -> Unit
) {
    val segments = myDrivingViewModel.segments
    // Collected with the lifecycle, so updates are only gathered while the screen is at least
    // started.
    val selectedSegment = myDrivingViewModel.selectedSegmentFlow.collectAsStateWithLifecycle().value

    // Fires on every ON_RESUME, so coming back to this screen from another one logs the event
    // again.
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            val analyticsEvent = Event("My Driving")
            myDrivingViewModel.analytics.log(analyticsEvent)
        }
    }

    // Applies medium margins at the sides and top only, so no margin is added at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = ViewMarginSpacing.medium)
            .padding(top = ViewMarginSpacing.medium)
    ) {
        // The title row fills the width at the top bar height, with its text centered horizontally
        // and aligned to the top.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(Size.topbar)
                .padding(PaddingValues()),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(id = R.string.my_driving),
                style = CmtFont.titleMediumEmphasized,
                color = DesignTokenColor.colorSemanticTextDefault)
        }

        // Taps go to onSegmentSelected. The highlighted segment and the content change only when
        // selectedSegmentFlow emits the new value.
        CmtSegmentedControl(
            items = segments,
            selected = selectedSegment,
            onSelect = myDrivingViewModel::onSegmentSelected,
            modifier = Modifier.height(34.dp)
        )
        Spacer(modifier = Modifier.height(Spacing.small))
        // Segments are matched by their displayed text against the localized trip_list and recaps
        // strings, so the segments must hold exactly those strings. Any other value leaves the
        // area below the spacer empty.
        when (selectedSegment) {
            stringResource(id = R.string.trip_list) -> tripListScreen()
            stringResource(id = R.string.recaps) -> recapsScreen()

        }
    }
}
