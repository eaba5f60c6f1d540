/*
 * Process-wide holder for an ApiComponent; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package app.sensor

public object SensorComponentHolder {
    public lateinit var _apiComponent: ApiComponent
}
