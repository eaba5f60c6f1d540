package app.sensor

/** Written from its implementer (`PipelineRunner`): runs the engine's pipeline for one recording configuration. */
interface PipelineExecutor {
    suspend fun runPipeline(config: RecordingConfiguration)
}
