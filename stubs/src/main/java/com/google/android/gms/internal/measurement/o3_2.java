// Stand-in for an interface of Play services measurement (not served by Maven Central;
// play-services-measurement-base tried) that the app's merged RequestUtils implements; the app
// calls none of its members.
package com.google.android.gms.internal.measurement;

public interface o3_2 {
}
