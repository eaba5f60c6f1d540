/*
 * Renders an account edit form from the view model's state and sends user actions back to it. A
 * scrollable column shows an optional banner, one text row per view model field entry, and a
 * button that logs a tap and calls save. Lifecycle resume and pause events, plus top bar back
 * navigation, are reported to the view model's analytics logger under its screen name. After the
 * first frame, the one shared focus requester moves focus to the field flagged for it.
 */
package com.talvario.dwdemo.accountEdit.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtBanner
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.TextFieldRow
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.dwdemo.R
import com.talvario.dwdemo.accountEdit.viewmodel.AccountEditViewModel

@Composable
fun AccountEditScreen(viewModel: AccountEditViewModel = hiltViewModel()) {

    val scrollState = rememberScrollState()

    val focusRequester = remember { FocusRequester() }

    // Read during composition, so the banner matches the value current at that composition; a null
    // value leaves the banner out.
    val banner = viewModel.bannerState.value

    // Resume and pause are logged as screen appear and disappear, so returning to this screen from
    // the background logs a new appearance.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.analyticsLogger.screenAppear(viewModel.screenName)
            }
            Lifecycle.Event.ON_PAUSE -> {
                viewModel.analyticsLogger.screenDisAppear(viewModel.screenName)
            }
            else -> { /* do nothing */ }
        }
    }

    CmtAppScreen(
        config = DwAppScreenConfig(
            title = stringResource(viewModel.titleRes)
        ),
        topBarBackNavigation = {
            viewModel.analyticsLogger.onBackPressed(viewModel.screenName)
        }
    ) {
        // The IME padding comes before the scroll, so the keyboard shrinks the scrolling area
        // instead of covering the fields. The padding from the screen scaffold and the horizontal
        // margin are applied inside the scroll, so they scroll with the content.
        Column(
            modifier = Modifier
                .imePadding()
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(it)
                .padding(horizontal = ViewMarginSpacing.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            banner?.let {
                CmtBanner(
                    config = it
                )
            }

            // Every row whose requestFocus is set gets the same focus requester; the others get a
            // plain modifier.
            viewModel.textFields.forEach { item ->
                TextFieldRow(
                    value = item.textFieldValue,
                    onValueChange = item.onValueChange,
                    modifier = if (item.requestFocus) Modifier.focusRequester(focusRequester) else Modifier,
                    label = stringResource(item.labelRes),
                    hint = stringResource(item.placeholderRes)
                )
            }

            Spacer(modifier = Modifier.weight(1f))

            // The tap is logged as "done" before save runs, even though the label uses the close
            // string; isSaveEnabled is read at composition time.
            CmtButton(
                onClick = {
                    viewModel.analyticsLogger.buttonTapEvent("done", viewModel.screenName)
                    viewModel.save()
                },
                enabled = viewModel.isSaveEnabled,
                text = stringResource(R.string.close)
            )
        }
    }

    // Runs once. The fields are composed inside the screen's layout, so the requester is attached
    // to the field flagged requestFocus only after the first frame; then that field gets focus.
    LaunchedEffect(Unit) {
        withFrameNanos { }
        focusRequester.requestFocus()
    }
}
