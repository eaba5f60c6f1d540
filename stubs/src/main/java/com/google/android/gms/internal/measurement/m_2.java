// Stand-in for a class of Play services measurement's internal script interpreter (not served by
// Maven Central; play-services-measurement-base tried): only the members the app's code calls.
package com.google.android.gms.internal.measurement;

import java.util.List;

/** A callable value; scope is the interpreter's scope the call runs in. */
public abstract class m_2 implements q_2 {
    public abstract q_2 a(Object scope, List<?> args);

    @Override
    public String c() {
        return "function";
    }
}
