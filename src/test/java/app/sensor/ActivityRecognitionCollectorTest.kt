/*
 * Tests that RecognitionFlowProvider turns each activity batch from its data source into an
 * ActivityRecognitionData record. With this configuration it passes Long.MAX_VALUE as
 * sinceTimestamp. Each prediction is a SamplingRateProvider whose maxRate carries the activity
 * type and minRate the confidence, and SensorStatus supplies the accuracy copied into the record.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ActivityRecognitionCollectorTest {
    /**
     * The type goes into maxRate and the confidence into minRate, so the collector reads both
     * through those names.
     */
    private fun prediction(type: Int, confidence: Int) = object : SamplingRateProvider {
        override val maxRate = type
        override val minRate = confidence
    }

    @Test
    fun passiveUpdatesBecomeRecognitionRecords() = runBlocking {
        // Records every sinceTimestamp the collector asks for, so the test can check the value it
        // chose.
        val requested = mutableListOf<Long>()
        val source = object : ActivityDataSource {
            override fun observeStatus(onlyChanges: Boolean): Flow<EntryListSource> = emptyFlow()
            override fun observeLocations(sinceTimestamp: Long): Flow<TimedBatch> = emptyFlow()
            override fun observeActivities(sinceTimestamp: Long): Flow<TimedBatch> {
                requested += sinceTimestamp
                return flowOf(object : TimedBatch {
                    override val timestamp = 1_500L
                    override val items = listOf(prediction(0, 80), prediction(6, 20))
                })
            }
        }
        // The accuracy of 0.5f reappears unchanged in the expected record.
        val battery = object : SensorStatus {
            override fun isActive() = false
            override val accuracy = 0.5f
        }

        val out = RecognitionFlowProvider(source, battery).createSourceFlow(ActivityRecognitionConfiguration(true, 0)).toList()

        // Passive-only asks for the longest interval; type 6 has no name; the time is cut to whole seconds.
        assertEquals(listOf(Long.MAX_VALUE), requested)
        // Type 0 maps to AUTOMOTIVE, and each confidence widens to a Double, so 80 becomes 80.0
        // and 20 becomes 20.0.
        val predictions = listOf(ActivityRecognitionData.Predictions(80.0, "AUTOMOTIVE"), ActivityRecognitionData.Predictions(20.0, "UNKNOWN"))
        // The batch time of 1_500 becomes 1L, and 0.5f is the battery accuracy. The whole list is
        // compared, so one batch must yield exactly one record.
        assertEquals(listOf(ActivityRecognitionData("7.3.0", predictions, 1L, "UNKNOWN", 0.5f, 0L)), out)
    }
}
