package com.talvario.mobilesdk.zentetra.logger.tminternal

import ia.l_2

internal class StateChangeLogger<T>(
    value: T,
    private val logCallback: (
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?,
    ) -> Unit,
) : ea.b<T>(value) {
    override fun afterChange(
        property: l_2<*>,
        oldValue: T,
        newValue: T,
    ) {
        // Assigning an equal value logs nothing. Both values are rendered with toString, so null
        // logs as "null".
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
