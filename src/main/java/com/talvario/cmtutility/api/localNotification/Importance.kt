package com.talvario.cmtutility.api.localNotification

/**
 * Importance is an enum that contains different levels of importance.
 * Android will use to determine how intrusive a notification should be.
 */
enum class Importance {

    /**
     * A notification with no importance: shows nowhere, is blocked.
     */
    NONE,

    /**
     * Min importance: shows everywhere, but is not intrusive.
     */
    MIN,

    /**
     * Low importance: shows everywhere, makes no noise, but is intrusive (i.e. in the shade).
     */
    LOW,

    /**
     * Default importance: shows everywhere, allowed to makes noise, but does not visually intrude.
     */
    DEFAULT,

    /**
     * High importance: shows everywhere, makes noise and peeks. May use full screen intents.
     */
    HIGH,

    /**
     * Max importance: shows everywhere, allowed to makes noise, may use full screen intents. Intrudes in some way to the user about it.
     */
    MAX
}
