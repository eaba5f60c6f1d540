/*
 * Shows the recaps page by collecting the view model's recap list with lifecycle awareness and
 * refreshing it on every resume. When a date is passed in, it asks the view model to open that
 * recap's details. It renders a loading banner, a blank background, an empty-list message or the
 * list, checked in that order.
 */
package com.talvario.dwdemo.recaps.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmttrips.api.view.InfoBanner
import com.talvario.dwdemo.R
import com.talvario.dwdemo.recaps.viewmodel.RecapsViewModel

@Composable
fun RecapsScreen(
    viewModel: RecapsViewModel = hiltViewModel(),
    navSessionId: String,
    selectedRecapDate: String? = null,
) {
    val recaps by viewModel.recaps.collectAsStateWithLifecycle()

    ComposableLifecycle(onEvent = { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // Refresh Recaps each time the Recaps page is resumed:
            viewModel.refreshRecaps()
        }
    })

    // Keyed on selectedRecapDate, so the effect runs again only when the date changes, not on
    // every recomposition.
    LaunchedEffect(selectedRecapDate) {
        // The "no-date-specified" value is handled like null, and no navigation is attempted.
        if (selectedRecapDate != null && selectedRecapDate != "no-date-specified") {
            viewModel.tryNavigateToRecapDetails(navSessionId = navSessionId, startDateString = selectedRecapDate)
        }
    }

    when {
        // Loading is checked first, so the banner replaces any recaps already collected.
        viewModel.isLoading.value ->
            InfoBanner(
                icon = R.drawable.ic_loading,
                text = R.string.compose_recapsLoading
            )

        // Null means no list has been collected yet, as distinct from an empty list, so only the
        // background is drawn.
        recaps == null ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = DesignTokenColor.colorSemanticBackgroundDefault, shape = RectangleShape),
            )

        recaps?.isEmpty() == true -> {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                Text(
                    text = stringResource(id = R.string.compose_recapsNoData),
                    modifier =
                        Modifier
                            .align(alignment = Alignment.Center)
                            .padding(bottom = 100.dp),
                    color = DesignTokenColor.colorSemanticIconAltMedium,
                    style = CmtFont.bodySmall,
                )
            }
        }

        else -> {
            // The let is needed because recaps is a delegated property and cannot be smart-cast to
            // non-null.
            recaps?.let { RecapsList(recaps = it, onItemClick = viewModel::onRecapClicked) }
        }
    }
}
