/*
 * Names three Android system broadcast actions, power connected, screen off and screen on, as
 * shared constants for use wherever a NamedAction is expected.
 */
package app.sensor;

public final class SystemIntentAction extends NamedAction {

    public static final SystemIntentAction powerConnected = new SystemIntentAction("android.intent.action.ACTION_POWER_CONNECTED");

    public static final SystemIntentAction screenOff = new SystemIntentAction("android.intent.action.SCREEN_OFF");

    public static final SystemIntentAction screenOn = new SystemIntentAction("android.intent.action.SCREEN_ON");

    public SystemIntentAction(String str) {
        super(str);
    }
}
