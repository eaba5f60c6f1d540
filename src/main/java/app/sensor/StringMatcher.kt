package app.sensor

interface StringMatcher {
    /**
     * Determines if the given string matches a certain criteria or not.
     */
    fun matches(s: String): Boolean
}
