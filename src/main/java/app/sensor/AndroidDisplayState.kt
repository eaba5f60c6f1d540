/*
 * Exposes a nullable user-present value as a FlagProvider flag.
 */
package app.sensor

data class AndroidDisplayState(val userPresent: Boolean?) : FlagProvider {
    override fun getFlag(): Boolean? = userPresent
}
