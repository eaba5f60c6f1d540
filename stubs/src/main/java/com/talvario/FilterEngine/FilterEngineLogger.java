// Stand-in for the Java side of the native filter engine (libfilterengine), which cannot be had:
// receives the engine's log lines with their level.
package com.talvario.FilterEngine;

public interface FilterEngineLogger {
    void logFilterEngine(int level, String message);
}
