package app.apptimize

/**
 * Helper function to instantiate a apptimize variable with the correct key.
 */
fun createVariable(key: String): ApptimizeVariable = ApptimizeVariable(key)
