package appimportance

import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportance
import com.talvario.sdk.util.BatteryOptimizationUtils

/** How Android rates this process now (written from its callers). */
internal class AppImportanceInfo {
    fun currentImportance(): AppImportance = BatteryOptimizationUtils.getAppImportance()
}
