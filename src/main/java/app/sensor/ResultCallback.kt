package app.sensor

import drareria.DrareRiaJalsaVioEvent

/**
 * Single-method callback that delivers one DrareRiaJalsaVioEvent per onResult call.
 */
interface ResultCallback {
    fun onResult(value: DrareRiaJalsaVioEvent)
}
