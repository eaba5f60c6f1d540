/*
 * FayeEvent with a list typed List<Nothing>, which holds no elements, plus two labels.
 */
package faye

import events.FayeEvent

class ChannelSubscribedState(
    val items: List<Nothing>,
    val first: Label,
    val second: Label
) : FayeEvent()
