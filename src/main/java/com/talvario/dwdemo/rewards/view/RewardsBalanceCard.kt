/*
 * Builds the rewards balance card from four lifecycle-aware flows on RewardsCardViewModel:
 * balance, config, score and target score. The card shows a headline, then the balance with a
 * label chosen by whether the score has an overall value, then an instruction line that fades in
 * or out as gridIndex changes. Each new value on one of the flows recomposes the card. A float
 * state keyed on cacheGrades() is refreshed whenever the score changes.
 */
package com.talvario.dwdemo.rewards.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.TargetType
import com.talvario.dwdemo.rewards.viewmodel.RewardsCardViewModel
import app.weekly.RewardUtils

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun RewardsBalanceCard(
    rewardsCardViewModel: RewardsCardViewModel,
    gridIndex: Int = 0,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // card stops pulling values while it is in the background.
    val rewardsBalance by rewardsCardViewModel.balanceFlow.collectAsStateWithLifecycle()
    val config by rewardsCardViewModel.configFlow.collectAsStateWithLifecycle()
    val rewardsScore by rewardsCardViewModel.scoreFlow.collectAsStateWithLifecycle()
    val targetScore by rewardsCardViewModel.targetScoreFlow.collectAsStateWithLifecycle()
    // Recreated whenever the cached grades change
    val target = rememberSaveable(rewardsCardViewModel.cacheGrades()) { mutableFloatStateOf(0f) }

    // Keyed on rewardsScore, so the effect is cancelled and relaunched for each new score, and the
    // saved float then takes the latest cacheGrades() result.
    LaunchedEffect(rewardsScore) {
        target.floatValue = rewardsCardViewModel.cacheGrades()
    }

    // Modifier order matters: the bottom padding comes before the clip, so the gap under the card
    // stays unpainted. The clip precedes the background, so the colour follows the rounded
    // corners. The last padding insets the content inside the coloured area.
    Column(
        modifier = Modifier
            .padding(bottom = ViewMarginSpacing.medium)
            .clip(RoundedCornerShape(ShapeBorderRadius.large))
            .background(color = DesignTokenColor.colorSemanticBackgroundAltLight)
            .padding(ViewMarginSpacing.small)
    ) {
        Column {
            // No icon id is passed, so this headline has no trailing icon.
            CardHeadline(headline = stringResource(id = R.string.ip_rewards_title))
            RewardsBalanceValue(
                balance = rewardsBalance,
                config = config,
                label = if (rewardsScore.overall != null) {
                    stringResource(id = R.string.ip_rewards_balance_subtitle)
                } else {
                    stringResource(id = R.string.ip_rewards_balance_subtitle_empty)
                }
            )

            // A change of gridIndex cross-fades the old and new content over 300 ms with linear
            // easing. Going from 1 to 2, for example, fades the instruction out. Inside,
            // config.rewardSegments must not be empty, because last() is read on each composition.
            AnimatedContent(
                targetState = gridIndex,
                transitionSpec = {
                    val enterTransition = fadeIn(tween(300, easing = LinearEasing))
                    val exitTransition = fadeOut(tween(300, easing = LinearEasing))
                    ContentTransform(enterTransition, exitTransition)
                },
                label = "Compact style animation"
            ) { targetIndex ->
                val reward = config.rewardSegments.last().reward
                // The instruction text is only shown in the first two grid positions
                if (targetIndex < 2 && reward > 0) {
                    // A DEFAULT target type selects the generic instruction string. Any other type
                    // selects the personal-target string. Both insert the target score and the
                    // last segment's reward, formatted as USD.
                    val instructionText = if (targetScore.type == TargetType.DEFAULT) {
                        stringResource(
                            id = R.string.ip_rewards_instruction_text,
                            targetScore.target,
                            RewardUtils.formatCurrency(reward, "USD")
                        )
                    } else {
                        stringResource(
                            id = R.string.ip_rewards_personal_target_instruction_text,
                            targetScore.target,
                            RewardUtils.formatCurrency(reward, "USD")
                        )
                    }

                    // Body-small style is copied with the default text colour. The top padding
                    // separates the instruction from the balance above it.
                    CmtHtmlText(
                        text = instructionText,
                        style = CmtFont.bodySmall.copy(color = DesignTokenColor.colorSemanticTextDefault),
                        modifier = Modifier.padding(top = ViewMarginSpacing.small)
                    )
                }
            }
        }
    }
}
