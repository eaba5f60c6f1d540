package telematics

/**
 * Whether the app has started the telematics SDK yet. Written from its callers: the home screen
 * starts the SDK when it finds NONE.
 */
enum class TelematicsSdkInitState {
    NONE,
    INITIALIZED
}
