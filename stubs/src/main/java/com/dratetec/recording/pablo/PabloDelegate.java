// Stand-in for the Java side of the native Pablo engine (System.loadLibrary("pablo")), which cannot
// be had: the callback object the engine reports its results to.
package com.dratetec.recording.pablo;

public interface PabloDelegate {
}
