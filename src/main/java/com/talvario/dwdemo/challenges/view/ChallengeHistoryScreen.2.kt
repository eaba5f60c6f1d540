package com.talvario.dwdemo.challenges.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing

/**
 * The LazyItemScope receiver lets this run as a lazy list item. It only adds an xSmall vertical
 * gap.
 */
internal val challengeHistoryScreen: @Composable LazyItemScope.() -> Unit = {
  Spacer(modifier = Modifier.height(Spacing.xSmall))
}
