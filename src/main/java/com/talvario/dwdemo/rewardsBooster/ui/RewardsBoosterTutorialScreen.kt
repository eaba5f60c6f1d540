/*
 * Shows a three-page rewards booster tutorial in a carousel, driven by RewardsBoosterViewModel.
 * The screen reports its visibility to the view model on resume and pause, and collects
 * brakePointLoss as lifecycle-aware state. Each page receives a scrollToPage callback from
 * CmtCarousel, so pages move the carousel themselves. Page1 and Page2 fire view-model callbacks
 * and then jump to the next index, and Page3 ends the flow with the boostRewards or declineRewards
 * actions. All three pages share PageGraphic for their circular header image.
 */
package com.talvario.dwdemo.rewardsBooster.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Size
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtCarousel
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.cmtui.api.CmtTextButton
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.dwdemo.R
import com.talvario.dwdemo.rewardsBooster.viewmodel.RewardsBoosterViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

@Composable
fun RewardsBoosterTutorialScreen(
  viewModel: RewardsBoosterViewModel
) {
  // The same screen key is sent with true on resume and false on pause, so the view model receives
  // matched shown and hidden calls each time the screen is backgrounded and restored; other
  // lifecycle events are ignored.
  ComposableLifecycle { _, event ->
    when (event) {
      Lifecycle.Event.ON_RESUME -> viewModel.trackScreen("rewards_booster_tutorial", true)
      Lifecycle.Event.ON_PAUSE -> viewModel.trackScreen("rewards_booster_tutorial", false)
      else -> Unit
    }
  }

  // The close action passes the same "rewards_booster_tutorial" key used for tracking, so the view
  // model can tie the dismissal to this screen.
  CmtAppScreen(
    config = DwAppScreenConfig(
      false,
      title = stringResource(R.string.rewards_booster_title),
      actions = {
        IconButton(
          onClick = { viewModel.closeScreen("rewards_booster_tutorial") },
          content = { Icon(imageVector = Icons.Filled.Close, contentDescription = null) }
        )
      },
    )
  ) { paddingValues ->
    val pointsLost by viewModel.brakePointLoss.collectAsStateWithLifecycle()

    // A page's position in this list is its carousel index, 0 to 2, and Page1 and Page2 hard-code
    // scrollToPage(1, …) and scrollToPage(2, …). Reordering or inserting pages without updating
    // those numbers sends the user to the wrong page. Page2's callback logs the tap through
    // segmentAnalyticsLogger and then calls markTutorialSeen. Page3 discards the callback with an
    // underscore because it never scrolls.
    val items = listOf<@Composable (scrollToPage: (page: Int, immediate: Boolean) -> Unit) -> Unit>(
      { Page1(pointsLost, viewModel::logAnalyticsButtonTapEvent, it) },
      { Page2({ viewModel.segmentAnalyticsLogger.buttonTapEvent("next_item", "rewards_booster_tutorial"); viewModel.markTutorialSeen("rewards_booster_tutorial") }, it) },
      { _ -> Page3(
        viewModel::boostRewards,
        viewModel::declineRewards,
      ) }
    )

    // paddingValues from CmtAppScreen is applied before the extra small top margin, so the
    // carousel starts below the screen's top bar and then gets its own gap.
    CmtCarousel(
      Modifier
        .fillMaxSize()
        .padding(paddingValues)
        .padding(top = ViewMarginSpacing.small),
      items,
      10.dp,
      DpSize(98.dp, 5.dp),
      RoundedCornerShape(4.dp),
      Color(0x80D9D9D9),
      Color.White
    )
  }
}

/**
 * The image is drawn centered inside a 120 dp brand-colored circle. It has no content description,
 * so accessibility services treat it as decorative.
 */
@Composable
private fun PageGraphic(iconResource: Int) {
  Box(
    modifier = Modifier
      .size(120.dp)
      .background(DesignTokenColor.colorSemanticBackgroundBrand, CircleShape),
    contentAlignment = Alignment.Center
  ) {
    Image(
      painter = painterResource(iconResource),
      contentDescription = null,
    )
  }
}

@Composable
fun Page1(
  pointsLost: Int,
  onContinueClick: () -> Unit,
  scrollToPage: (page: Int, immediate: Boolean) -> Unit,
) {
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(vertical = 40.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Spacer(Modifier.height(ViewMarginSpacing.medium))

    PageGraphic(R.drawable.rewards_booster_tutorial_1)

    Spacer(Modifier.height(40.dp))

    Text(
      text = stringResource(R.string.tutorial_first_header),
      color = Color.White,
      textAlign = TextAlign.Center,
      style = CmtFont.titleLarge
    )

    Spacer(Modifier.height(ViewMarginSpacing.medium))

    // Any value of zero or less, including a negative one, picks the zero wording. For example,
    // pointsLost = 0 shows tutorial_first_subtext_1_zero, while pointsLost = 25 formats 25 into
    // tutorial_first_subtext_1_not_zero.
    val subtext1 = if (pointsLost <= 0) {
      stringResource(R.string.tutorial_first_subtext_1_zero)
    } else {
      stringResource(R.string.tutorial_first_subtext_1_not_zero, pointsLost)
    }

    // CmtHtmlText is used here, unlike the plain Text for subtext2, so markup inside the string
    // resource is rendered rather than shown as raw text.
    CmtHtmlText(
      text = subtext1,
      style = CmtFont.bodyLarge.copy(color = Color.White, textAlign = TextAlign.Center),
      modifier = Modifier.padding(horizontal = 36.dp)
    )

    Spacer(Modifier.height(ViewMarginSpacing.medium))

    // The same pointsLost <= 0 test as subtext1 keeps both lines on the same branch. The not_zero
    // variant here takes no format argument.
    val subtext2 = if (pointsLost <= 0) {
      stringResource(R.string.tutorial_first_subtext_2_zero)
    } else {
      stringResource(R.string.tutorial_first_subtext_2_not_zero)
    }

    Text(
      text = subtext2,
      color = Color.White,
      textAlign = TextAlign.Center,
      style = CmtFont.bodyLarge,
      modifier = Modifier.padding(horizontal = 36.dp)
    )

    Spacer(Modifier.weight(1f)) // to ensure the button stays at the bottom

    // onContinueClick runs first and completes before scrollToPage(1, true) moves the carousel, so
    // the analytics call is made while page 0 is still current.
    Button(
      onClick = {
        onContinueClick()
        scrollToPage(1, true)
      },
      colors = ButtonDefaults.buttonColors(
        containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
      ),
      contentPadding = PaddingValues(0.dp),
      modifier = Modifier
        .padding(end = 40.dp)
        .align(Alignment.End)
        .size(Size.mediumRoundButton),
    ) {
      Icon(imageVector = Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
    }
  }
}

@Composable
fun Page2(
  onContinueClick: () -> Unit,
  scrollToPage: (page: Int, immediate: Boolean) -> Unit,
) {
  // This scope belongs to Page2's composition. If the page leaves composition during the
  // one-second delay, the coroutine is cancelled and the pending scroll never happens.
  val scope = rememberCoroutineScope()

  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(40.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Spacer(Modifier.height(ViewMarginSpacing.medium))

    PageGraphic(R.drawable.rewards_booster_tutorial_2)

    Spacer(Modifier.height(40.dp))

    Text(
      text = stringResource(R.string.tutorial_second_header),
      color = Color.White,
      textAlign = TextAlign.Center,
      style = CmtFont.titleLarge
    )

    Spacer(Modifier.height(ViewMarginSpacing.medium))

    Text(
      text = stringResource(id = R.string.tutorial_second_subtext_1),
      color = Color.White,
      textAlign = TextAlign.Center,
      style = CmtFont.bodyLarge
    )

    Spacer(Modifier.weight(1f)) // to ensure the button stays at the bottom

    Button(
      onClick = {
        scope.launch {
          // onContinueClick logs the tap and marks the tutorial seen before the wait begins, so
          // the tutorial counts as seen even if the scroll is later cancelled.
          onContinueClick()
          // The one-second pause keeps page 1 on screen after the tap before the carousel jumps.
          // Each tap during the pause launches another coroutine, and each of them scrolls to
          // index 2.
          delay(1.seconds)
          scrollToPage(2, true)
        }
      },
      colors = ButtonDefaults.buttonColors(
        containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
      ),
      contentPadding = PaddingValues(0.dp),
      modifier = Modifier
        .align(Alignment.End)
        .size(Size.mediumRoundButton),
    ) {
      Icon(imageVector = Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
    }
  }
}

/**
 * This is the final page, so it takes no scrollToPage and leaves the carousel only through the
 * positive or negative actions passed in from boostRewards and declineRewards.
 */
@Composable
private fun Page3(
  onPositiveButtonClick: () -> Unit,
  onNegativeButtonClick: () -> Unit,
) {
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(horizontal = 24.dp, vertical = 40.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Spacer(Modifier.height(ViewMarginSpacing.medium))

    PageGraphic(R.drawable.rewards_booster_tutorial_3)

    Spacer(Modifier.height(40.dp))

    Text(
      text = stringResource(R.string.tutorial_third_header),
      color = Color.White,
      textAlign = TextAlign.Center,
      style = CmtFont.titleLarge
    )

    Spacer(Modifier.height(ViewMarginSpacing.medium))

    CmtHtmlText(
      text = stringResource(R.string.tutorial_third_subtext_1),
      style = CmtFont.bodyLarge.copy(color = Color.White, textAlign = TextAlign.Center),
      modifier = Modifier.padding(horizontal = 16.dp)
    )

    Spacer(Modifier.weight(1f)) // to ensure the buttons stay at the bottom

    // The filled button carries the positive action, and the plain text button below carries the
    // decline. Spacing.xxSmall keeps the two stacked closely at the bottom of the page.
    CmtButton(
      onPositiveButtonClick,
      true,
      text = stringResource(R.string.tutorial_third_positive_button),
      textStyle = CmtFont.labelMediumButton,
      contentPadding = PaddingValues(0.dp)
    )

    Spacer(Modifier.height(Spacing.xxSmall))

    CmtTextButton(onClick = onNegativeButtonClick, text = stringResource(R.string.tutorial_third_negative_button))
  }
}
