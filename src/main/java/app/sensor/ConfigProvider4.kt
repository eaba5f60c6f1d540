package app.sensor

import com.dratetec.mobilesdk.drareria.internal.UploaderConfig

/**
 * A single read-only property that supplies an UploaderConfig.
 */
interface ConfigProvider4 {
    val config: UploaderConfig
}
