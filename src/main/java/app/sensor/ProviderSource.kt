package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ProvidedResource

/**
 * Returns a ProvidedResource each time provide is called.
 */
interface ProviderSource {
    fun provide(): ProvidedResource
}
