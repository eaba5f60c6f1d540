/*
 * Holds engine settings and gives them value semantics: equals, hashCode and toString all cover
 * the four constructor values plus two private flags. The flags are false in every instance, so
 * they never tell two instances apart and only add constant terms to the hash.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode
import drareria.RoadsideService
import drareria.DrareRiaUploadConfiguration

class EngineConfiguration(
    val baseUrl: String,
    val playbackMode: PlaybackMode,
    val drareRiaMode: RoadsideService.DrareRiaMode,
    val drareRiaUploadConfiguration: DrareRiaUploadConfiguration
) {
    /**
     * Both are vals set to false with no other assignment, so every instance holds the same pair.
     */
    private val etEnabled = false
    private val enableExperimentalSemlAlgorithms = false

    /**
     * Value equality over baseUrl, both flags, playbackMode, drareRiaMode and upload
     * configuration, the last using that type's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EngineConfiguration) return false

        if (baseUrl != other.baseUrl) return false
        if (etEnabled != other.etEnabled) return false
        if (enableExperimentalSemlAlgorithms != other.enableExperimentalSemlAlgorithms) return false
        if (playbackMode != other.playbackMode) return false
        if (drareRiaMode != other.drareRiaMode) return false
        if (drareRiaUploadConfiguration != other.drareRiaUploadConfiguration) return false

        return true
    }

    /**
     * Folds the same six fields that equals compares, using the multiply-by-31 scheme, so equal
     * instances get equal hashes. The upload configuration contributes through its own hashCode.
     */
    override fun hashCode(): Int {
        var result = baseUrl.hashCode()
        result = 31 * result + etEnabled.hashCode()
        result = 31 * result + enableExperimentalSemlAlgorithms.hashCode()
        result = 31 * result + playbackMode.hashCode()
        result = 31 * result + drareRiaMode.hashCode()
        result = 31 * result + drareRiaUploadConfiguration.hashCode()
        return result
    }

    /**
     * The label reads InternalEngineConfiguration rather than the class name.
     */
    override fun toString(): String {
        return "InternalEngineConfiguration(" +
                "baseUrl=$baseUrl, " +
                "etEnabled=$etEnabled, " +
                "enableExperimentalSemlAlgorithms=$enableExperimentalSemlAlgorithms, " +
                "playbackMode=$playbackMode, " +
                "drareRiaMode=$drareRiaMode, " +
                "drareRiaUploadConfiguration=$drareRiaUploadConfiguration" +
                ")"
    }
}
