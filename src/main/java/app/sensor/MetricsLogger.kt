package app.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class MetricsLogger : MetricsReporter {

    /**
     * Each log call launches its own coroutine on Default. Callers never wait, and the order
     * between separate calls is not guaranteed.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    val recorders: MutableList<StorageWriter> = CopyOnWriteArrayList()
    override fun logEvent(metricName: String) {
        scope.launch {
            recorders.forEach { recorder ->
                recorder.delete(metricName)
            }
        }
    }

    override fun addRecorder(recorder: StorageWriter) {
        recorders.add(recorder)
    }

    override fun logValue(metricName: String, value: Long) {
        scope.launch {
            recorders.forEach { recorder ->
                recorder.updateTimestamp(metricName, value)
            }
        }
    }
}
