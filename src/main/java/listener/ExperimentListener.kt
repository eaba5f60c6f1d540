/*
 * Callbacks for an experiment run, by name, and for experiment data.
 */
package listener

interface ExperimentListener {
    fun onExperimentRun(name: String)
    fun onExperimentData(data: Map<String, Any>)
}
