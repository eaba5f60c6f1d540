/*
 * FayeEvent that carries a single Label value and nothing else.
 */
package faye

import events.FayeEvent

class ValueHolder(val value: Label) : FayeEvent()
