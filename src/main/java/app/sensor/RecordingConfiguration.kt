/*
 * Bundles the settings of a recording session as a value type. hashCode and toString are
 * hand-written so that each includes a constant false externalDetector slot in second position.
 * equals is still the generated one and compares the seven constructor fields, so equal instances
 * always get equal hashes.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ExternalDiagnosticTarget
import com.dratetec.mobilesdk.drareria.internal.PipelineConfig

data class RecordingConfiguration(
    val pipelineConfig: PipelineConfig,
    val javaSideFeSensorCollection: Boolean,
    val useSensorFlow: Boolean,
    val externalDiagnosticTarget: ExternalDiagnosticTarget,
    val isAaos: Boolean,
    val highSamplingRateAvailable: Boolean,
    val accelerometerSamplingRate: Int,
) {
    // The external detector is always off, but still takes part in hashCode and toString.
    override fun hashCode(): Int {
        // Folds the fields in declaration order with a factor of 31. Moving any line changes every
        // hash value.
        var result = pipelineConfig.hashCode()
        result = result * 31 + javaSideFeSensorCollection.hashCode()
        // This adds the same amount for every instance, so it shifts the hash but never tells two
        // configurations apart.
        result = result * 31 + false.hashCode()
        result = result * 31 + useSensorFlow.hashCode()
        result = result * 31 + externalDiagnosticTarget.hashCode()
        result = result * 31 + isAaos.hashCode()
        result = result * 31 + highSamplingRateAvailable.hashCode()
        result = result * 31 + accelerometerSamplingRate.hashCode()
        return result
    }

    override fun toString(): String =
        "RecordingConfiguration(pipelineConfig=$pipelineConfig, javaSideFeSensorCollection=$javaSideFeSensorCollection, " +
            "externalDetector=false, useSensorFlow=$useSensorFlow, externalDiagnosticTarget=$externalDiagnosticTarget, " +
            "isAaos=$isAaos, highSamplingRateAvailable=$highSamplingRateAvailable, " +
            "accelerometerSamplingRate=$accelerometerSamplingRate)"

    /**
     * This empty companion gives extension functions and properties a place to attach to the class
     * itself.
     */
    companion object
}
