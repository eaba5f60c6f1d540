/*
 * Builds an analytics event tuple for the "app_events" table and checks its text fields before the
 * object can be used. The public constructors take a screen and pass its category to the private
 * primary constructor. That constructor only stores the fields, and the validating body runs after
 * it. The shorter constructor forwards a null identifier. The numeric value, uiSessionId and ts
 * are stored without any check.
 */
package com.talvario.sdk.types

import com.talvario.sdk.tuple.WritableTuple
import com.talvario.sdk.types.AppAnalyticsException.AppAnalyticsErrorType
import com.talvario.sdk.types.AppAnalyticsException.AppAnalyticsErrorType.APP_ANALYTICS_STRING_PROPERRTY_LENGTH
import com.talvario.sdk.types.AppAnalyticsException.AppAnalyticsErrorType.MALFORMATTED_APP_ANALYTICS_STRING_PROPETY
import java.util.Locale

@Deprecated(
    message = "Use AppAnalyticsEvent (inherits from WritableTuple) instead with AnalyticsHelper.add(). AppAnalyticsEvent will be removed in an upcoming release.")
class AppAnalyticsEvent private constructor(@JvmField val category: String? = null, @JvmField val action: String?, @JvmField val label: String?, @JvmField val identifier: String?, @JvmField val value: Int?,
                                            @JvmField val uiSessionId: Int?, val ts: Long) : WritableTuple("app_events") {

    @Throws(AppAnalyticsException::class)
    constructor(screen: AppAnalyticsScreen?, action: String?, label: String?, value: Int?, identifier: String?, uiSessionId: Int?, ts: Long) :
            this(screen?.category, action, label, identifier, value, uiSessionId, ts){
        // Rejects an event that has no category, action or label. The identifier does not count
        // here, so an event with only an identifier still throws.
        if (category == null && action == null && label == null) {
            throw AppAnalyticsException(AppAnalyticsErrorType.ALL_ANALYTICS_FIELDS_ARE_NULL,
                "At least one of category, action, or label must be non null")
        }

        // Pairs each text field with the name used in its error message.
        val fieldPropertyMap = listOf(Pair(category, CATEGORY), Pair(action, ACTION),
            Pair(label, LABEL), Pair(identifier, IDENTIFIER))

        fieldPropertyMap.forEach {
            // The safe call skips null fields, so only present strings are checked. They are
            // checked in the listed order, and the first bad one throws.
            it.first?.apply { validateStringField(it.first, it.second) }
        }
    }

    @Throws(AppAnalyticsException::class)
    constructor(screen: AppAnalyticsScreen?, action: String?, label: String?, value: Int?, uiSessionId: Int?, ts: Long) : this(screen, action, label, value, null, uiSessionId, ts)

    /**
     * Validates that the provided string, if non null, contains only alphanumerics, underscores and hyphens,
     * and is at most 64 characters long.
     */
    @Throws(AppAnalyticsException::class)
    private fun validateStringField(value: String?, propertyName: String?): String? {
        if (value == null)
            return null
        // The pattern is checked before the length, so a too-long string that also contains a
        // space reports the malformed error. The + needs at least one character, so an empty
        // string fails here.
        if (!value.matches(Regex(ALPHANUMERIC_PLUS_UNDERSCORES_HYPHENS))) {
            throw AppAnalyticsException(MALFORMATTED_APP_ANALYTICS_STRING_PROPETY,
                String.format(Locale.US, "%s %s is invalid; only alphanumeric characters and underscores are accepted",
                    propertyName, value))
        } else if (value.length > MAX_LENGTH) {
            // A string of 65 letters passes the pattern and is rejected here, while exactly 64
            // characters is accepted.
            throw AppAnalyticsException(APP_ANALYTICS_STRING_PROPERRTY_LENGTH,
                String.format(Locale.US, "%s is invalid; length must be under 64 characters", propertyName))
        }
        return value
    }

    companion object {
        private const val MAX_LENGTH = 64
        private const val CATEGORY = "category"
        private const val ACTION = "action"
        private const val LABEL = "label"
        private const val IDENTIFIER = "identifier"
        private const val ALPHANUMERIC_PLUS_UNDERSCORES_HYPHENS = "^[a-zA-Z0-9_-]+\$"
    }
}
