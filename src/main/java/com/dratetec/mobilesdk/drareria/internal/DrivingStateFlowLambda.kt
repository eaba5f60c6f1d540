/*
 * Collects the repository's DrivingState stream, dropping consecutive items whose selected key has
 * not changed. Each remaining item goes through InitialStateFilter to a StateChangeForwarder,
 * which emits through an EmitDispatcher.
 */
package com.dratetec.mobilesdk.drareria.internal

import sensor.DrivingStateController
import app.sensor.EmitDispatcher
import app.sensor.InitialStateFilter
import app.sensor.StateChangeForwarder
import kotlinx.coroutines.flow.distinctUntilChangedBy

class DrivingStateFlowLambda(
  private val owner: DrivingStateController,
) {
  suspend fun run() {
    val flow =
      owner.repository.observeState("DrivingState").distinctUntilChangedBy(StateSelectorLambda)
    val emitter =
      EmitDispatcher(6, owner)
    flow.collect(InitialStateFilter(StateChangeForwarder(emitter, owner)))
  }
}
