/*
 * Wraps each tutorial content lambda once, at file load, in a ComposableLambda with its own fixed
 * key and tracking off, so every caller reuses one shared instance.
 */
package com.talvario.dwdemo.rewardsBooster.ui

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances, each with a fixed group key.
public val tutorialIconLambda: ComposableLambda =
    composableLambdaInstance(1406914345, false, TutorialIconContent)

public val tutorialFirstImageLambda: ComposableLambda =
    composableLambdaInstance(-212586741, false, TutorialFirstImageContent)

public val tutorialSecondImageLambda: ComposableLambda =
    composableLambdaInstance(1568323817, false, TutorialSecondImageContent)
