package app.sensor

/** The factory of the impact manager (ImpactManager) from its ten inputs, typed as the initializer passes them (the triad and binding-quad hubs in seventh and eighth place): the same class as [TickUploaderProvider]. */
typealias CoordinatorFactory = TickUploaderProvider
