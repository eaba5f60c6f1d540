package componentcontrol

/** Switches the app's own manifest components on and off (written from its implementation's callers). */
interface ComponentEnabler {
    fun setComponentEnabled(component: String, isEnabled: Boolean)

    fun disableExceptComponents(flag: Boolean, exceptions: List<Class<*>>, libraryPackageName: String)
}
