/*
 * Builds the permission list once, at construction. It always holds fine location, phone state,
 * background location, activity recognition and Bluetooth connect, and adds notification posting
 * when buildMaster reports Android T or higher. strings() returns that same list object each time.
 */
package app.sensor

import android.Manifest

class RequiredPermissions(
    private val buildMaster: BuildMaster,
) : StringListSource {
    private val _permissions =
        arrayListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
        ).apply {
            addAll(
                listOf(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACTIVITY_RECOGNITION,
                )
            )
            add(Manifest.permission.BLUETOOTH_CONNECT)
            if (buildMaster.isAndroidTOrHigher()) {
                add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

    override fun strings(): List<String> {
        return _permissions
    }
}
