/*
 * One profile row: a label key, its value and the route that edits it.
 */
package app.profile

import com.talvario.cmtui.api.navigation.Route

data class PersonalInfoItemModel(
    val labelKey: Int,
    val value: String,
    val editingRoute: Route,
)
