package com.talvario.sdk.internal.onecmt

/**
 * Passes the upload settings of the SDK configuration to the sensor engine; refresh re-reads them
 * after a configuration change.
 */
interface DrareRiaUploadConfigProxy {
    fun refresh()
}
