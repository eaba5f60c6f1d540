/*
 * Exposes one entry point that starts the recurring pre-labeling work.
 */
package com.talvario.dwdemo.prelabel

interface PreLabelScheduler {
    fun schedule()
}
