package app.sensor;

import com.talvario.FilterEngine.FilterEngineLogger;

import drareria.SensorLogger;

/**
 * Maps levels as 1 error, 2 warning, 3 info, and any other value debug. A null message is dropped
 * before any logging happens.
 */
public final class FilterEngineLogAdapter implements FilterEngineLogger {

    @Override
    public void logFilterEngine(int i, String str) {
        if (str == null) {
            return;
        }
        if (i == 1) {
            SensorLogger.DefaultImpls.logError$default(CompositeLogger.INSTANCE, "FilterEngineLogger", str, null, null, 12);
            return;
        }
        if (i == 2) {
            SensorLogger.DefaultImpls.logWarning$default(CompositeLogger.INSTANCE, "FilterEngineLogger", str, null, null, 12);
            return;
        }
        CompositeLogger compositeLogger = CompositeLogger.INSTANCE;
        if (i == 3) {
            SensorLogger.DefaultImpls.logInfo$default(compositeLogger, "FilterEngineLogger", str, null, 12);
            return;
        }
        SensorLogger.DefaultImpls.logDebug$default(compositeLogger, "FilterEngineLogger", str, null, 12);
    }
}
