/*
 * Declares the start and stop operations that an implementation must supply.
 */
package app.sensor

internal interface ServiceStartRetry {
  fun start()

  fun stop()
}
