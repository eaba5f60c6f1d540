/*
 * Declares suspending storage and retrieval for one string value and one alias.
 */
package com.talvario.mobilesdk.core.internal

internal interface KeyValueStore {
  suspend fun store(value: String)

  suspend fun retrieve(): String?

  suspend fun storeAlias(alias: String)

  suspend fun retrieveAlias(): String?
}
