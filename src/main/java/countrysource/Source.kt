package countrysource

/**
 * Where the phone is: the ISO 3166 two-letter code of the country it is in, null while unknown.
 * Written from its caller, `CountryMonitorImpl`.
 */
fun interface Source {
    fun currentCountryIso(): String?
}
