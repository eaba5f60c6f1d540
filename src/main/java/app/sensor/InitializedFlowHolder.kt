/*
 * Exposes the impact manager flow through a getter that first awaits the initializer and then
 * reads the flow from the SDK facade.
 */
package app.sensor

import drareria.DrareRiaImpactManager

class InitializedFlowHolder(private val initializer: Initializer):
    DrareRiaImpactManager {
    override val flow = MetadataDecoder.createFlowFromGetter {
        val component = initializer.awaitInitialized()  // suspends until initialized
        component.sdkFacade.impactManager().flow
    }
}
