package app.sensor

interface Availability2 {
    /**
     * Reflects availability at the time the property is read.
     */
    val isAvailable: Boolean
}
