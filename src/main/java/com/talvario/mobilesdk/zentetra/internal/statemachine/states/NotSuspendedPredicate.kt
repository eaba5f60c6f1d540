/*
 * Returns true exactly when the given suspended flag is false.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

internal class NotSuspendedPredicate() {
  suspend operator fun invoke(suspended: Boolean) = !suspended
}
