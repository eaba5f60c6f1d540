/*
 * Resolves the holder's delegate and returns that delegate's uploading value.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.LazyEngineHolder

internal class FetchAndUnwrap(private val holder: LazyEngineHolder) {
  suspend fun run() = holder.resolveDelegate().uploading
}
