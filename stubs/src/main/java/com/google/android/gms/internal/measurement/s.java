// Stand-in for a class of Play services measurement's internal script interpreter (not served by
// Maven Central; play-services-measurement-base tried): only the members the app's code calls.
package com.google.android.gms.internal.measurement;

/** A string value. */
public final class s implements q_2 {
    public final String a;

    public s(String a) {
        this.a = a;
    }

    @Override
    public String c() {
        return a;
    }
}
