/*
 * Contract for adding and removing listeners that take a nullable Configuration when configuration
 * changes.
 */
package app.events2

import android.content.res.Configuration
import androidx.core.util.Consumer

interface ConfigurationChangeSource {

       fun addOnConfigurationChangedListener(listener: Consumer<Configuration?>)

       fun removeOnConfigurationChangedListener(listener: Consumer<Configuration?>)
   
}
