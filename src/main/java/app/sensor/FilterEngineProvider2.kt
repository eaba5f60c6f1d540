/*
 * Declares one accessor that hands out a FilterEngineIF instance.
 */
package app.sensor

import com.talvario.FilterEngine.FilterEngineIF

interface FilterEngineProvider2 {
    fun getFilterEngine(): FilterEngineIF
}
