package app.sensor

/** The sensor facade's audio-state mapper (Mapper): the same class as [TaskFactory]. */
typealias HolderSetHandler = TaskFactory
