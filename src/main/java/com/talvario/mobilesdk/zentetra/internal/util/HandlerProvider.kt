/*
 * Supplies Android Handlers for main, background and timer work.
 */
package com.talvario.mobilesdk.zentetra.internal.util

import android.os.Handler

interface HandlerProvider {

    fun mainHandler(): Handler

    fun backgroundHandler(): Handler

    fun timerHandler(): Handler
}
