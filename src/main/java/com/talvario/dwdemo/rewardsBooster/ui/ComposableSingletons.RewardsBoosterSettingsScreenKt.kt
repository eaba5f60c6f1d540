package com.talvario.dwdemo.rewardsBooster.ui

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances, each with a fixed group key.
public val settingsIconLambda: ComposableLambda =
    composableLambdaInstance(-1063203063, false, SettingsIconContent)

/**
 * Each key must differ from the others; false leaves each instance untracked, as its block
 * captures nothing that changes.
 */
public val settingsButtonLambda: ComposableLambda =
    composableLambdaInstance(-996885422, false, SettingsButtonContent)
