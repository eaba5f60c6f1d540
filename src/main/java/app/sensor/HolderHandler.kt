package app.sensor

/** The sensor facade's trigger-sensor spy factory (SessionFactory11): the same class as [SessionFactory5]. */
typealias HolderHandler = SessionFactory5
