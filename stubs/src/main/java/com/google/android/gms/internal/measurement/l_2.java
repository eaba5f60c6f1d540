// Stand-in for a class of Play services measurement's internal script interpreter (not served by
// Maven Central; play-services-measurement-base tried): only the members the app's code calls.
package com.google.android.gms.internal.measurement;

/** A value with named properties. */
public interface l_2 {
    /** Whether the property is present. */
    boolean n(String name);

    /** The property's value. */
    q_2 k(String name);
}
