/*
 * Declares an empty nested Listener interface; neither interface has members.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.locationcheck

interface LocationCheckListeners {
    interface Listener
}
