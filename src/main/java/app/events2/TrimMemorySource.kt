/*
 * Contract for adding and removing listeners that take an Int trim-memory value.
 */
package app.events2

import androidx.core.util.Consumer

interface TrimMemorySource {

       fun addOnTrimMemoryListener(listener: Consumer<Int>)

       fun removeOnTrimMemoryListener(listener: Consumer<Int>)
   
}
