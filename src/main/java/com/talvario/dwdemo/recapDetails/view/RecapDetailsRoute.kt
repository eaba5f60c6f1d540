/*
 * Builds a navigation route by substituting the given date into "recap/details/{date}", so "X"
 * becomes "recap/details/X".
 */
package com.talvario.dwdemo.recapDetails.view

import com.talvario.cmtui.api.navigation.Route

class RecapDetailsRoute(
    date: String,
) : Route("recap/details/{$ARGUMENT_DATE}".replace("{$ARGUMENT_DATE}", date)) {
    companion object {
        const val ARGUMENT_DATE = "date"
    }
}
