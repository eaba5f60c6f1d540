/*
 * FayeEvent subtype with no fields; its type alone is the information.
 */
package faye

import events.FayeEvent

class CloseEvent : FayeEvent()
