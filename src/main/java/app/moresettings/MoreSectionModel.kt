/*
 * A titled group: type key, title string resource and its ordered subsections.
 */
package app.moresettings

import androidx.annotation.StringRes

data class MoreSectionModel(val type: String, @StringRes val translationKey: Int, val subsections: List<SubSectionModel>)
