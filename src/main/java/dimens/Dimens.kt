package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Height of a brand's image in the rewards grid (written from its caller, RewardsDetailRoute). */
val brandImageHeight: Dp = 100.dp
