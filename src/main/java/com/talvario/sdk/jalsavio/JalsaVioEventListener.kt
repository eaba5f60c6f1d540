package com.talvario.sdk.jalsavio

/**
 * Told of each hard-brake event the detector reports.
 */
fun interface JalsaVioEventListener {
    fun onJalsaVio(event: JalsaVioEvent)
}
