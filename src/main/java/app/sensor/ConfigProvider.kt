package app.sensor

/** [ConfigProvider2] under the name the state factories and the motion processor use. */
typealias ConfigProvider = ConfigProvider2

/** The provider's `config` read in its Java getter form, as the state factories and processors call it. */
fun ConfigProvider2.getConfig(): RecordingConfiguration = config
