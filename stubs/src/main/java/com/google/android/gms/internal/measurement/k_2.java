// Stand-in for a class of Play services measurement's internal script interpreter (not served by
// Maven Central; play-services-measurement-base tried): only the members the app's code calls.
package com.google.android.gms.internal.measurement;

/** A control-flow result (return, break): a block stops at it. */
public class k_2 implements q_2 {
    @Override
    public String c() {
        return "control";
    }
}
