package lastprocessexit

/** The process's last exit under the name the environment reporter imports: [app.sensor.ModelDescriptorProvider]. */
typealias ExitDetailSource = app.sensor.ModelDescriptorProvider
