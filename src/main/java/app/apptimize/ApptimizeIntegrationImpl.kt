package app.apptimize

import com.apptimize.Apptimize
import com.talvario.cmtutility.api.apptimize.ApptimizeIntegration
import com.talvario.dwdemo.core.sdk.DwApplicationBase

class ApptimizeIntegrationImpl(private val context: DwApplicationBase) : ApptimizeIntegration {

    /**
     * Clears the user id, the pilot targeting id and all user attributes for apptimize.
     */
    override fun clearUserAttributes() {
        // Both ids are cleared along with the attributes, so a later user is not targeted by the
        // previous user's ids.
        Apptimize.setCustomerUserId(null)
        Apptimize.setPilotTargetingId(null)
        Apptimize.clearAllUserAttributes()
    }

    /**
     * Initialise apptimize.
     */
    override fun initializeApptimize(key: String) {
        // Uses the application context passed in.
        Apptimize.setup(context, key)
    }

    /**
     * Sets the given user id as the customer user id and the pilot targeting id for apptimize.
     */
    override fun updateUserAttributes(userId: String) {
        // The same id serves both, so user and pilot targeting stay aligned.
        Apptimize.setCustomerUserId(userId)
        Apptimize.setPilotTargetingId(userId)
    }
}
