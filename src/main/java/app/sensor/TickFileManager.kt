package app.sensor

/** The tick-file manager (the engine's [TickFileUploader]) under the name its users take it by. */
typealias TickFileManager = FileProcessor
