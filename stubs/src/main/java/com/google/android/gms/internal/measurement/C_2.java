// Stand-in for a class of Play services measurement's internal script interpreter (not served by
// Maven Central; play-services-measurement-base tried): only the members the app's code calls.
package com.google.android.gms.internal.measurement;

/** The evaluator: here every value evaluates to itself. */
public class C_2 {
    public q_2 a(Object scope, q_2 value) {
        return value;
    }
}
