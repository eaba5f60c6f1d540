/*
 * Named action constants that hold the Android intent action strings for phone-state changes and
 * for the user becoming present after unlocking.
 */
package app.sensor;

public final class SystemIntentAction2 extends NamedAction {
    public static final SystemIntentAction2 PHONE_STATE = new SystemIntentAction2("android.intent.action.PHONE_STATE");
    public static final SystemIntentAction2 USER_PRESENT = new SystemIntentAction2("android.intent.action.USER_PRESENT");

    public SystemIntentAction2(String str) {
        super(str);
    }
}
