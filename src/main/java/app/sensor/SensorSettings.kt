/*
 * Declares read-only properties: Boolean flags, one Int and strings that implementers supply.
 */
package app.sensor

public interface SensorSettings {
    public val isEnabled: Boolean

    public val sampleRate: Int

    public val provider: String

    public val version: String

    public val isActive: Boolean

    public val source: String

    public val name: String

    public val id: String

    public val label: String
    
    /**
     * tag is the only nullable member, so callers must handle its absence.
     */
    public val tag: String?

    public val isLocked: Boolean

    public val isRecording: Boolean

    public val path: String

    public val isUploaded: Boolean

    public val mode: String

    public val isValid: Boolean
}
