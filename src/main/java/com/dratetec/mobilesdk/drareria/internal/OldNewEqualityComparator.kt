/*
 * Lets two state transitions count as equal whenever their new states match, so differing old
 * states are ignored.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.StateTransition

/** Compares two [StateTransition]s by their [StateTransition.newState] equality. */
internal object OldNewEqualityComparator : (StateTransition, StateTransition) -> Boolean {
  override fun invoke(
      old: StateTransition,
      new: StateTransition,
  ): Boolean {
    return old.newState == new.newState
  }
}
