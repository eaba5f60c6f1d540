package app.sensor

/** Whether a switch (Wi-Fi: `WifiConnectionChecker`) is on (written from its callers). */
interface EnabledCheck {
    val isEnabled: Boolean
}
