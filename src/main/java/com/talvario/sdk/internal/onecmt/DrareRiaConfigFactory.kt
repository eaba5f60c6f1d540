/*
 * Abstracts how a DrareRiaConfiguration is created for its callers.
 */
package com.talvario.sdk.internal.onecmt

import drareria.DrareRiaConfiguration

internal interface DrareRiaConfigFactory {
    fun create(): DrareRiaConfiguration
}
