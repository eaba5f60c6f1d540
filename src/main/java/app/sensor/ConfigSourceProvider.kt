/*
 * Supplies a ConfigSource to callers through one getter method.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ConfigSource

interface ConfigSourceProvider {
    fun getConfigSource(): ConfigSource
}
