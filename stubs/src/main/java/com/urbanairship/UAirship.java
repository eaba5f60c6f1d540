// Stand-in for the Airship push SDK (not served). Nothing in the app calls takeOff, so it is never
// taking off or flying, and shared() has no instance to hand out, as with the real SDK before takeoff.
package com.urbanairship;

import com.urbanairship.contacts.Contact;
import com.urbanairship.push.PushManager;

public final class UAirship {
    private static UAirship instance;
    private final Contact contact = new Contact();
    private final PushManager pushManager = new PushManager();

    public static boolean isTakingOff() {
        return false;
    }

    public static boolean isFlying() {
        return instance != null;
    }

    public static UAirship shared() {
        if (instance == null) {
            throw new IllegalStateException("Airship has not taken off");
        }
        return instance;
    }

    public Contact getContact() {
        return contact;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    /** No location module is installed, so there is no location client, as with the real SDK then. */
    public Object getLocationClient() {
        return null;
    }
}
