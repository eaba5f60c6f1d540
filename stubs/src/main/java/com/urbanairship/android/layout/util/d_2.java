// Stand-in for a factory interface of the Airship layout library (not served): only the member
// the app's code calls.
package com.urbanairship.android.layout.util;

public interface d_2 {
    Object create();
}
