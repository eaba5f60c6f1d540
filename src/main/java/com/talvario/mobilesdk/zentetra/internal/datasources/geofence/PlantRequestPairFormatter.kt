package com.talvario.mobilesdk.zentetra.internal.datasources.geofence

// Formats one key/value pair of the plant request id as key=value
internal object PlantRequestPairFormatter : (Pair<String, String>) -> CharSequence {
    /**
     * For example ("bc", "3") becomes "bc=3". Nothing is escaped, so keys and values must not
     * contain '=' or ','.
     */
    override fun invoke(pair: Pair<String, String>): CharSequence {
        return pair.first + "=" + pair.second
    }
}
