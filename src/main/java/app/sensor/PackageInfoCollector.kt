package app.sensor

import android.content.Context
import android.content.pm.PackageManager
import drareria.DrareRiaEventSource

/**
 * The engine's package-info collector as its factories build it (`FiveInputFactory` and
 * `SwitchingProvider` case 0; written from them). Nothing in the tree reads it: no member is called.
 */
class PackageInfoCollector(
    private val dispatchers: FlowSource,
    private val sdkConfiguration: DrareRiaEventSource,
    private val recordingManager: DrareRiaStore,
    private val context: Context,
    private val packageManager: PackageManager,
)
