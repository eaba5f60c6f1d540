/*
 * Holds the texts of a popup with hand-written value equality: equals compares the three
 * constructor strings and navigationRoute, while hashCode also folds in analyticsLabel.
 */
package app.onboarding

import com.talvario.cmtui.api.navigation.Route

class AllSetPopUpConfig(
    val title: String,
    val description: String,
    val buttonText: String,
) {
    /**
     * Null in every instance, so equals always finds it matching and hashCode uses 0 in its place.
     */
    val navigationRoute: Route? = null
    val analyticsLabel: String = "welcome_popup"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AllSetPopUpConfig) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (buttonText != other.buttonText) return false
        if (navigationRoute != other.navigationRoute) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 + buttonText.hashCode()
        result = result * 31 + (navigationRoute?.hashCode() ?: 0)
        // analyticsLabel is the same constant in every instance, so hashing it still gives equal
        // objects equal hashes even though equals does not compare it.
        result = result * 31 + analyticsLabel.hashCode()
        return result
    }

    override fun toString(): String =
        "AllSetPopUpConfig(title=$title, description=$description, buttonText=$buttonText, navigationRoute=$navigationRoute, analyticsLabel=$analyticsLabel)"
}
