// Stand-in for the Java side of the native filter engine (libfilterengine), which cannot be had:
// receives the engine's status events and its phone and tag impact reports.
package com.talvario.FilterEngine;

public interface EngineEventListener {
    int onEngineEvent(int status, int flag);

    int onPhoneImpactEvent(String rawImpactData);

    int onTagImpactEvent(String impactData);
}
