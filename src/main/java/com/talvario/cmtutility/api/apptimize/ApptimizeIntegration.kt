/*
 * Declares how Apptimize is started with a key and how JSON user attributes are set or cleared.
 */
package com.talvario.cmtutility.api.apptimize

interface ApptimizeIntegration {
    fun updateUserAttributes(attributesStringJson: String)

    fun clearUserAttributes()

    fun initializeApptimize(apptimizeKey: String)

}
