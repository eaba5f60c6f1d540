/*
 * Renders the account screen from AccountViewModel state: a profile section built from
 * profileItems, a delete-account entry, a sign-out button, the sign-out dialog and a loading layer
 * shown while signingOut is true. Taps are handed back to the view model, either as calls such as
 * requestAccountDelete and showSignOutConfirmation or as navigator.navigateTo requests. Analytics
 * events are logged under the "account" screen name.
 */
package com.talvario.dwdemo.account.ui.account

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtTextButton
import com.talvario.cmtui.api.Loading
import com.talvario.cmtui.api.list.CmtListItem
import com.talvario.cmtui.api.list.CmtListItemConfig
import com.talvario.cmtui.api.list.SimpleListItem
import com.talvario.cmtui.api.list.SimpleListItemConfig
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.dwdemo.R
import com.talvario.dwdemo.account.viewmodel.AccountViewModel

@Composable
internal fun AccountRoute(
    viewModel: AccountViewModel = hiltViewModel()
) {
    // Enabled only while a sign-out is in progress; the handler then takes the system back press
    // and only logs it, so back does not leave the screen mid sign-out.
    BackHandler(enabled = viewModel.signingOut.value) {
        viewModel.analyticsLogger.onBackPressed("account")
    }
    // Keyed on Unit, so collectProfile starts once when AccountRoute enters composition.
    // Recomposition does not restart it, and its coroutine is cancelled when the route leaves
    // composition.
    LaunchedEffect(Unit) {
        viewModel.collectProfile()
    }

    // Composed on every pass; the dialog itself checks signOutDialogVisible to decide whether
    // anything appears.
    AccountSignOutDialog(viewModel)

    // Resume and pause are logged as a paired appear and disappear, one pair for each time the
    // screen comes to the foreground; other lifecycle events are ignored.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> viewModel.analyticsLogger.screenAppear("account")
            Lifecycle.Event.ON_PAUSE -> viewModel.analyticsLogger.screenDisAppear("account")
            else -> {}
        }
    }

    // The back lambda given here only logs the press and does no navigation of its own.
    CmtAppScreen(
        config = DwAppScreenConfig(
            title = stringResource(R.string.dative_menu_account)
        ),
        topBarBackNavigation = {
            viewModel.analyticsLogger.onBackPressed("account")
        }
    ) {
        // `it` is the content padding supplied by CmtAppScreen. It is applied first, and the
        // medium view margin is then added inside it.
        Column(
            modifier = Modifier
                .padding(it)
                .padding(ViewMarginSpacing.medium)
        ) {
            // While profileItems is empty, the heading, the rows and the trailing spacer are all
            // skipped together.
            if (viewModel.profileItems.value.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.title_profile),
                    color = DesignTokenColor.colorSemanticTextDefault,
                    style = CmtFont.titleRegular
                )
                Spacer(modifier = Modifier.size(Spacing.xxSmall))
                viewModel.profileItems.value.forEach { item ->
                    SimpleListItem(
                        config = SimpleListItemConfig(
                            stringResource(item.labelKey),
                            item.value,
                            2131230856
                        ) {
                            // Rows with a null editingRoute do nothing on tap; the others ask the
                            // navigator to open their route.
                            item.editingRoute?.let { route ->
                                viewModel.navigator.navigateTo(RouteRequest(route))
                            }
                        }
                    )
                }
                Spacer(modifier = Modifier.size(Spacing.small))
            }
            Text(
                text = stringResource(R.string.label_delete_account),
                color = DesignTokenColor.colorSemanticTextDefault,
                style = CmtFont.titleRegular
            )
            Spacer(modifier = Modifier.size(Spacing.xxxSmall))
            // The tap goes straight to requestAccountDelete, with no confirmation shown from this
            // screen.
            CmtListItem(
                config = CmtListItemConfig(
                    label = stringResource(R.string.caption_delete_description),
                    trailingIconTint = DesignTokenColor.colorSemanticIconAltMedium,
                    onTap = {
                        viewModel.requestAccountDelete()
                    }
                )
            )
            Spacer(modifier = Modifier.size(Spacing.xSmall))
            // This only opens the confirmation dialog; the actual sign-out starts from one of the
            // dialog's actions.
            CmtTextButton(
                onClick = {
                    viewModel.showSignOutConfirmation(show = true, fromButton = false)
                },
                modifier = Modifier.align(Alignment.End),
                text = stringResource(R.string.label_sign_out)
            )
        }
    }
    // Full-screen loading overlay while signing out
    if (viewModel.signingOut.value) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(DesignTokenColor.colorSemanticBackgroundDefault),
        ) {
            Loading()
        }
    }
}
