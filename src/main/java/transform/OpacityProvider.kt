/*
 * Supplies a Coil PixelOpacity value through a single getter.
 */
package transform

import coil.transform.PixelOpacity

interface OpacityProvider {
    fun getOpacity(): PixelOpacity
}
