/*
 * Renders a trips screen from two view models. TripsViewModel supplies the loaded trips and the
 * loading flag. PastTripsViewModel supplies the range text, the trips to show and the inputs for
 * the recap-week filter. Whenever the loaded trips change, an effect keeps those that overlap the
 * recap week of the selected date and writes them into filteredTrips. The layout shows the range
 * text, then either a loading banner or the list, and sends clicks and visibility changes back to
 * TripsViewModel.
 */
package com.talvario.dwdemo.pastTrips.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmttrips.api.ui.triplist.TripsList
import com.talvario.cmttrips.api.view.InfoBanner
import com.talvario.cmttrips.api.viewmodel.TripsViewModel
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.dwdemo.R

import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import com.talvario.dwdemo.pastTrips.viewmodel.PastTripsViewModel

@Composable
fun PastTripsScreen(
    tripsViewModel: TripsViewModel,
    pastTripsViewModel: PastTripsViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so these values only drive
    // recomposition while the screen is visible.
    val tripScreenState by tripsViewModel.screenState.collectAsStateWithLifecycle()
    val dateRange by pastTripsViewModel.dateRange.collectAsStateWithLifecycle()
    val trips by pastTripsViewModel.trips.collectAsStateWithLifecycle()

    // Keep only the trips that overlap the selected recap week
    LaunchedEffect(tripScreenState.trips) {
        // The effect is keyed only on the loaded trips, so changing selectedDate alone does not
        // rerun this filter. selectedDate must be in ISO local-date form, or the parse throws.
        pastTripsViewModel.filteredTrips.value =
            tripScreenState.trips.filter { trip ->
                val tripStartDate: ZonedDateTime? = trip.start?.let {
                    it.toInstant()?.atZone(
                        pastTripsViewModel.weekCalculator.getRecapWeek(
                            LocalDate.parse(
                                pastTripsViewModel.selectedDate, DateTimeFormatter.ISO_LOCAL_DATE
                            )
                        ).lower.zone
                    )
                }
                val tripEndDate: ZonedDateTime? = trip.end?.let {
                    it.toInstant()?.atZone(
                        pastTripsViewModel.weekCalculator.getRecapWeek(
                            LocalDate.parse(
                                pastTripsViewModel.selectedDate, DateTimeFormatter.ISO_LOCAL_DATE
                            )
                        ).lower.zone
                    )
                }
                // A trip is dropped only if its end is known and not after lower, or its start is
                // known and not before upper, so both bounds are exclusive. For a week from Monday
                // 00:00 to the next Monday 00:00, a trip ending exactly at the first Monday 00:00
                // is dropped. A trip starting Sunday 23:00 with no end is kept.
                !(tripEndDate?.isAfter(
                    pastTripsViewModel.weekCalculator.getRecapWeek(
                        LocalDate.parse(
                            pastTripsViewModel.selectedDate, DateTimeFormatter.ISO_LOCAL_DATE
                        )
                    ).lower
                ) == false || tripStartDate?.isBefore(
                    pastTripsViewModel.weekCalculator.getRecapWeek(
                        LocalDate.parse(
                            pastTripsViewModel.selectedDate, DateTimeFormatter.ISO_LOCAL_DATE
                        )
                    ).upper
                ) == false)
            }
    }

    CmtAppScreen(
        config = DwAppScreenConfig(
            title = stringResource(R.string.trips_title)
        ),
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(
                        start = ViewMarginSpacing.large,
                        top = ViewMarginSpacing.small,
                        end = ViewMarginSpacing.large
                    )
            ) {
                // dateRange is shown exactly as the view model provides it.
                Text(
                    dateRange,
                    style = CmtFont.bodyBoldRegular,
                    color = DesignTokenColor.colorSemanticTextDefault
                )
                Spacer(modifier = Modifier.height(Spacing.xSmall))
                // While loader is true, the banner fully replaces the list.
                if (tripsViewModel.loader) {
                    InfoBanner(
                        icon = R.drawable.img_driving_behaviour,
                        text = R.string.trips_loading_explanation,
                    )
                } else {
                    // The list shows pastTripsViewModel.trips, not the filteredTrips written
                    // above, with showAll set to true.
                    TripsList(
                        trips = trips,
                        showAll = true,
                        onTripClicked = tripsViewModel::onTripClicked,
                        onItemVisibilityChange = tripsViewModel::onItemVisibilityChange
                    )
                }
            }
        },
    )
}
