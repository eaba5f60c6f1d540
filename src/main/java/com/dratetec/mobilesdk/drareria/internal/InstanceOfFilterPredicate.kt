/*
 * Predicate that is true only for UserAccelerationConfiguration instances and false for every
 * other TupleConfiguration.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.TupleConfiguration
import app.sensor.UserAccelerationConfiguration

object InstanceOfFilterPredicate : (TupleConfiguration) -> Boolean {
  override fun invoke(configuration: TupleConfiguration): Boolean {
    return configuration is UserAccelerationConfiguration
  }
}
