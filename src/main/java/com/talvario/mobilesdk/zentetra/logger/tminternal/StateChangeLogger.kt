/*
 * Property delegate that logs an "errorState" message, with the old and new values as strings,
 * whenever the property is assigned a different value.
 */
package com.talvario.mobilesdk.zentetra.logger.tminternal

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class StateChangeLogger<T>(
    value: T,
    private val logCallback: (
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?,
    ) -> Unit,
) : ObservableProperty<T>(value) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: T,
        newValue: T,
    ) {
        // Compares with equals, so reassigning an equal value logs nothing, and a null value is
        // written as the string "null".
        if (oldValue != newValue) {
            logCallback(
                "errorState",
                mapOf(
                    "oldValue" to oldValue.toString(),
                    "newValue" to newValue.toString(),
                ),
                null,
            )
        }
    }
}
