package apptimize

import com.apptimize.Apptimize

/**
 * Reports each Apptimize experiment that runs for the user to Segment through the Apptimize
 * destination. Written from its one caller ([ApptimizeDestination]).
 */
class ExperimentRunListener(private val destination: ApptimizeDestination) : Apptimize.OnExperimentRunListener {
    override fun onExperimentRun(experimentName: String, variantName: String, firstRun: Boolean) {
        destination.analytics.track("Experiment Viewed", mapOf("experiment_name" to experimentName, "variant_name" to variantName))
    }
}
