/*
 * Collects the recording session stream observed under the StateDataInserter tag, handing each
 * value to a DelegatingFlowCollector built with 3 and the owner.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DelegatingFlowCollector
import app.sensor.StateDataInserter

internal class StateDataInserterJob(private val owner: StateDataInserter) {
  suspend fun run() =
      owner.recordingManager
          .observeSession("StateDataInserter")
          .collect(DelegatingFlowCollector(3, owner))
}
