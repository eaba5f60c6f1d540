package drareria

interface DrareRiaMetadata {
    /**
     * The map is read-only through this interface; writes go through putMetadata.
     */
    val metadata: Map<String, String>
    fun putMetadata(key: String, value: String)
}

/** The same metadata under the name a hub case (the initializer's `configProvider`) casts it to. */
typealias SdkOptions = DrareRiaMetadata
