/*
 * A suspending function with an empty body, so calling it completes at once with Unit.
 */
package com.dratetec.mobilesdk.drareria.internal

class UnitSuspendLambda {
  suspend fun run() {
  }
}
