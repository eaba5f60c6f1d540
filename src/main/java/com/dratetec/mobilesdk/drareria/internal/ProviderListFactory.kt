/*
 * Gathers fourteen AbstractStateSource instances into one list by calling get() on each injected
 * Dagger provider. Whether a call yields a fresh or a shared instance depends on how that provider
 * is bound. Repeated invokes may therefore return the same objects or new ones.
 */
package com.dratetec.mobilesdk.drareria.internal

import dagger.internal.Provider
import app.sensor.AbstractStateSource

class ProviderListFactory(
    private val firstProvider: Provider<AbstractStateSource>,
    private val secondProvider: Provider<AbstractStateSource>,
    private val thirdProvider: Provider<AbstractStateSource>,
    private val fourthProvider: Provider<AbstractStateSource>,
    private val fifthProvider: Provider<AbstractStateSource>,
    private val sixthProvider: Provider<AbstractStateSource>,
    private val seventhProvider: Provider<AbstractStateSource>,
    private val eighthProvider: Provider<AbstractStateSource>,
    private val ninthProvider: Provider<AbstractStateSource>,
    private val tenthProvider: Provider<AbstractStateSource>,
    private val eleventhProvider: Provider<AbstractStateSource>,
    private val twelfthProvider: Provider<AbstractStateSource>,
    private val thirteenthProvider: Provider<AbstractStateSource>,
    private val fourteenthProvider: Provider<AbstractStateSource>,
) {
    /**
     * Each call resolves all fourteen providers again, because nothing is cached in this class.
     * The list order follows the constructor parameters, first through fourteenth. An exception
     * from any get() aborts the whole call.
     */
    operator fun invoke(): List<AbstractStateSource> {
        return listOf(
            firstProvider.get(),
            secondProvider.get(),
            thirdProvider.get(),
            fourthProvider.get(),
            fifthProvider.get(),
            sixthProvider.get(),
            seventhProvider.get(),
            eighthProvider.get(),
            ninthProvider.get(),
            tenthProvider.get(),
            eleventhProvider.get(),
            twelfthProvider.get(),
            thirteenthProvider.get(),
            fourteenthProvider.get(),
        )
    }
}
