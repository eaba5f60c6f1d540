// Stand-in for a class of Play services measurement's internal script interpreter (not served by
// Maven Central; play-services-measurement-base tried): only the members the app's code calls.
package com.google.android.gms.internal.measurement;

/** A script value; c() is its string form. */
public interface q_2 {
    q_2 Q = () -> "undefined";
    q_2 W = () -> "true";
    q_2 a0 = () -> "false";

    String c();
}
