package state

import android.os.Bundle

/** Writes what is to survive into the outgoing state bundle. */
interface StateSaver {
    fun saveState(outState: Bundle)
}
