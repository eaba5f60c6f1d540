package app.sensor

// The throwable-less form of logClassError, as its caller (SensorFlowBridge) calls it: warning level,
// tagged with the class's simple name.
fun logWithClassTag(
    clazz: Class<*>,
    subject: CompositeLogger,
    message: String,
    attributes: Map<String, String>,
) {
    logClassError(clazz, subject, message, attributes, null)
}
