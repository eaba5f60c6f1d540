/*
 * String constants naming the category attached to logged analytics events.
 */
package com.talvario.cmtutility.api.analytics.category

object CategoriesList {
    const val APP_LIFECYCLE = "app_lifecycle"
    const val PERMISSION_UPDATE = "permission_update"
    const val HARD_BRAKING = "hard_braking"
    const val PUSH_NOTIFICATION = "notification"
}
