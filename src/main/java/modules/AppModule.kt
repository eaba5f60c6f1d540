package modules

/**
 * The app's Dagger module: its bindings are built inline by the singleton component
 * (LocationManagerSpy), which only holds the module instance.
 */
class AppModule
