/*
 * Carries the Context from which the power check reads PowerManager and battery state.
 */
package com.talvario.cmtfoundation.internal.deviceState

import android.content.Context

internal class PowerStateChecker(val context: Context)
