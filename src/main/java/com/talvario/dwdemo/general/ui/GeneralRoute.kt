/*
 * Composes the general settings screen from a GeneralViewModel supplied by Hilt, reading its
 * analytics logger, navigator, SDK configuration and held values. Lifecycle resume and pause
 * events and back presses are reported to the analytics logger under the screen name "general",
 * and the system back press also asks the navigator to go back. A Wi-Fi-only upload switch writes
 * each new value to both the SDK configuration and the view model, then logs the toggle. Below it,
 * a device info section shows three label and value rows.
 */
package com.talvario.dwdemo.general.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Size
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtSwitch
import com.talvario.cmtui.api.list.SimpleListItem
import com.talvario.cmtui.api.list.SimpleListItemConfig
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.dwdemo.R
import com.talvario.dwdemo.general.viewmodel.GeneralViewModel

@Composable
internal fun GeneralRoute(viewModel: GeneralViewModel = hiltViewModel()) {
  // Remembered so the column keeps its scroll position across recompositions of this route.
  val scrollState = rememberScrollState()
  // Reports screen visibility to analytics.
  ComposableLifecycle(
    onEvent = { _: LifecycleOwner, event: Lifecycle.Event ->
      when (event) {
        // Resume and pause pair up, so each visible stretch of the screen is logged as one appear
        // followed by one disappear; other lifecycle events are ignored.
        Lifecycle.Event.ON_RESUME -> {
          viewModel.analyticsLogger.screenAppear("general")
        }

        Lifecycle.Event.ON_PAUSE -> {
          viewModel.analyticsLogger.screenDisAppear("general")
        }

        else -> {}
      }
    }
  )
  // With enabled fixed to true, this handler takes every system back press while the route is
  // composed; it navigates first and then logs the press.
  BackHandler(enabled = true) {
    viewModel.navigator.navigateBack()
    viewModel.analyticsLogger.onBackPressed("general")
  }
  // The top-bar back callback passed here only logs the press; CmtAppScreen decides when it is
  // called.
  CmtAppScreen(
    config =
      DwAppScreenConfig(title = stringResource(R.string.app_menu_settings)),
    topBarBackNavigation = {
      viewModel.analyticsLogger.onBackPressed("general")
    }
  ) { paddingValues ->
    Column(
      modifier =
        Modifier.padding(paddingValues)
          .padding(horizontal = ViewMarginSpacing.medium)
          .verticalScroll(scrollState)
    ) {
      Text(
        text = stringResource(R.string.general_settings_menu_title),
        color = DesignTokenColor.colorSemanticTextDefault,
        style = CmtFont.titleRegular
      )
      Spacer(modifier = Modifier.height(Spacing.xSmall))
      // The label's weight of 1f takes all width the switch leaves free, which keeps the switch at
      // the row's end even for long text.
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
          text = stringResource(R.string.general_settings_upload_on_wifi_only),
          modifier = Modifier.weight(1f),
          color = DesignTokenColor.colorSemanticTextDefault,
          style = CmtFont.bodyRegular
        )
        Spacer(modifier = Modifier.width(Spacing.xxSmall))
        // Turning the switch on passes true to setWiFiOnly, stores true in uploadOnWifiOnly and
        // logs toggleEvent(true, "upload_wifi_only", "general"). The checked position is read back
        // from uploadOnWifiOnly, so the stored value is what the switch shows after the change.
        CmtSwitch(
          onCheckedChange = { wifiOnly ->
            viewModel.sdkConfigurationApi.setWiFiOnly(wifiOnly)
            viewModel.uploadOnWifiOnly.value = wifiOnly
            viewModel.analyticsLogger.toggleEvent(wifiOnly, "upload_wifi_only", "general")
          },
          checked = viewModel.uploadOnWifiOnly.value
        )
      }
      HorizontalDivider(
        modifier = Modifier.padding(vertical = ViewMarginSpacing.xxxSmall),
        thickness = Size.dividerThickness,
        color = DesignTokenColor.colorSemanticSeparatorDefault
      )
      Text(
        text = stringResource(R.string.general_settings_upload_on_wifi_only_message),
        color = DesignTokenColor.colorSemanticTextAltMedium,
        style = CmtFont.bodyExtraSmallRegular
      )
      // The two spacers stack, leaving a gap of Spacing.xSmall plus ViewMarginSpacing.medium
      // before the device info title.
      Spacer(modifier = Modifier.height(Spacing.xSmall))
      Spacer(modifier = Modifier.height(ViewMarginSpacing.medium))
      Text(
        text = stringResource(R.string.general_settings_device_info_title),
        color = DesignTokenColor.colorSemanticTextDefault,
        style = CmtFont.titleRegular
      )
      Spacer(modifier = Modifier.height(ViewMarginSpacing.xxSmall))
      // The list is rebuilt on every composition and drawn in order as user id, device id and app
      // version. Labels are looked up by numeric resource id through resourceProvider, and values
      // are read from the view model and SDK configuration at that moment.
      listOf(
        SimpleListItemConfig(
          viewModel.resourceProvider.getString(2131820999),
          viewModel.shortUserId.value
        ),
        SimpleListItemConfig(
          viewModel.resourceProvider.getString(2131820998),
          viewModel.sdkConfigurationApi.deviceId
        ),
        SimpleListItemConfig(
          viewModel.resourceProvider.getString(2131821000),
          viewModel.sdkConfigurationApi.appVersion
        )
      ).forEach { item -> SimpleListItem(config = item) }
    }
  }
}
