// Stand-in for the Java side of the native filter engine (libfilterengine), which cannot be had:
// called when the engine finds a second engine instance writing the same tick files.
package com.talvario.FilterEngine;

public interface DuplicateListener {
    /** @return true when the caller stops this engine instance */
    boolean onDuplicateEngineDetected();
}
