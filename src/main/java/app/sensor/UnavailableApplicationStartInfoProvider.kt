package app.sensor

/** The application start info below API 35, where the platform has none: always null. */
class UnavailableApplicationStartInfoProvider : ApplicationStartInfoProvider {
    override fun getConfig(): AppStartInfo? = null
}
