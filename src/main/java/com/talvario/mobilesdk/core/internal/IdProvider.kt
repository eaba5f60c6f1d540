package com.talvario.mobilesdk.core.internal

/**
 * Base interface for classes that provide an ID.
 */
internal interface IdProvider {
  /**
   * Synchronous, unlike the suspend stores here, so no coroutine is needed.
   */
  val id: String
}
