/*
 * Makes the telematics service use a RecordingNotificationListener, built from the service itself,
 * as its listener.
 */
package com.talvario.cmtfoundation.internal.sdk.service

import com.talvario.sdk.CmtService
import com.talvario.sdk.CmtServiceListener

internal class TelematicsService : CmtService() {
    override fun createListener(context: CmtService): CmtServiceListener {
        return RecordingNotificationListener(context)
    }
}
