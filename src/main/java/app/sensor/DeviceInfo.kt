/*
 * Exposes the device's build properties through the SensorSettings2 getters, reading each
 * android.os.Build value once when the object is created. Each getter returns one captured field
 * under its own getter name; for example, getSampleRate gives the SDK level, getId the brand and
 * getPath the codename. The flag getters return fixed values or compare the running API level.
 */
package app.sensor

import android.os.Build

class DeviceInfo : SensorSettings2 {
    /**
     * RELEASE falls back to an empty string so that getMode can return a non-null String.
     */
    private val releaseVersion = Build.VERSION.RELEASE ?: ""
    private val manufacturer = Build.MANUFACTURER
    private val model = Build.MODEL
    private val product = Build.PRODUCT
    private val id = Build.ID
    /**
     * getRadioVersion can return null, which is why getTag is declared nullable.
     */
    private val radioVersion: String? = Build.getRadioVersion()
    private val brand = Build.BRAND
    private val sdkVersion = Build.VERSION.SDK_INT
    private val codeName = Build.VERSION.CODENAME
    private val incremental = Build.VERSION.INCREMENTAL

    override fun getSampleRate(): Int {
        return sdkVersion
    }

    override fun getProvider(): String {
        return id
    }

    override fun getVersion(): String {
        return incremental
    }

    override fun getMode(): String {
        return releaseVersion
    }

    override fun getTag(): String? {
        return radioVersion
    }

    override fun getSource(): String {
        return manufacturer;
    }

    override fun getName(): String {
        return model
    }

    override fun getId(): String {
        return brand
    }

    override fun getLabel(): String {
        return product
    }

    override fun getPath(): String {
        return codeName
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun isLocked(): Boolean {
        return true
    }

    override fun isRecording(): Boolean {
        return true
    }

    override fun isActive(): Boolean {
        return false
    }

    override fun isUploaded(): Boolean {
        // This checks Build.VERSION.SDK_INT each time it is called instead of using the captured
        // sdkVersion, and it is true from API 34 (UPSIDE_DOWN_CAKE) up.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }

    override fun isValid(): Boolean {
        // This is true from API 33 (TIRAMISU) up, so on API 33 isValid returns true while
        // isUploaded returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
}
