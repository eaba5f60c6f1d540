/*
 * Event names logged when a card appears or disappears.
 */
package com.talvario.cmtutility.api.analytics.events

object CardEvent {
    const val APPEAR = "card_appear"
    const val DIS_APPEAR = "card_disappear"
}
