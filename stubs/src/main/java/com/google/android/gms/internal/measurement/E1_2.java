// Stand-in for a class of Play services measurement's internal script interpreter (not served by
// Maven Central; play-services-measurement-base tried): only the members the app's code calls.
package com.google.android.gms.internal.measurement;

import java.util.List;

/** Argument checks. */
public final class E1_2 {
    private E1_2() {
    }

    /** Throws unless exactly count arguments were given. */
    public static void e(int count, String name, List<?> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(name + " operation requires " + count + " parameters found " + args.size());
        }
    }
}
