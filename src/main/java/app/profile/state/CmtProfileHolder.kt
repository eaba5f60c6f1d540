package app.profile.state

import kotlinx.coroutines.flow.MutableStateFlow
import profile.model.CmtProfile

/**
 * Holds the current [CmtProfile]; starts out as null.
 */
object CmtProfileHolder {
    /**
     * Shared across the process; collectors see null until a profile is assigned.
     */
    val mCmtProfile: MutableStateFlow<CmtProfile?> = MutableStateFlow(null)
}
