/*
 * Routes filter engine log messages to the shared CompositeLogger under the tag
 * FilterEngineLogger, passing no extra fields and no error.
 */
package app.sensor;

import com.talvario.FilterEngine.FilterEngineLogger;

import kotlin.collections.MapsKt;

public final class FilterEngineLogAdapter implements FilterEngineLogger {

    @Override
    public void logFilterEngine(int i, String str) {
        if (str == null) {
            return;
        }
        if (i == 1) {
            CompositeLogger.INSTANCE.logError("FilterEngineLogger", str, MapsKt.emptyMap(), null);
            return;
        }
        if (i == 2) {
            CompositeLogger.INSTANCE.logWarning("FilterEngineLogger", str, MapsKt.emptyMap(), null);
            return;
        }
        CompositeLogger compositeLogger = CompositeLogger.INSTANCE;
        if (i == 3) {
            compositeLogger.logInfo("FilterEngineLogger", str, MapsKt.emptyMap(), null);
            return;
        }
        compositeLogger.logDebug("FilterEngineLogger", str, MapsKt.emptyMap(), null);
    }
}
