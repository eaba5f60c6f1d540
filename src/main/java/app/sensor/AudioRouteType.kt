/*
 * Gives a route name property plus four string constants naming known routes.
 */
package app.sensor

interface AudioRouteType {
    val routeName: String

    companion object {
        const val ROUTE_JACK = "JACK"
        const val ROUTE_BT_ACL = "BT_ACL"
        const val ROUTE_DEFAULT = "DEFAULT"
        const val ROUTE_UNKNOWN = "UNKNOWN"
    }
}
