package drareria

interface DrareRiaMetadata {
    /**
     * The map is read-only through this interface; writes go through putMetadata.
     */
    val metadata: Map<String, String>
    fun putMetadata(key: String, value: String)
}
