package com.dratetec.mobilesdk.drareria.internal

import dagger.internal.Provider as DatabaseProvider
import app.sensor.AbstractStateSource

class ProviderListFactory(
    private val firstProvider: DatabaseProvider<AbstractStateSource>,
    private val secondProvider: DatabaseProvider<AbstractStateSource>,
    private val thirdProvider: DatabaseProvider<AbstractStateSource>,
    private val fourthProvider: DatabaseProvider<AbstractStateSource>,
    private val fifthProvider: DatabaseProvider<AbstractStateSource>,
    private val sixthProvider: DatabaseProvider<AbstractStateSource>,
    private val seventhProvider: DatabaseProvider<AbstractStateSource>,
    private val eighthProvider: DatabaseProvider<AbstractStateSource>,
    private val ninthProvider: DatabaseProvider<AbstractStateSource>,
    private val tenthProvider: DatabaseProvider<AbstractStateSource>,
    private val eleventhProvider: DatabaseProvider<AbstractStateSource>,
    private val twelfthProvider: DatabaseProvider<AbstractStateSource>,
    private val thirteenthProvider: DatabaseProvider<AbstractStateSource>,
    private val fourteenthProvider: DatabaseProvider<AbstractStateSource>,
) {
    /**
     * Builds a new list on each call. Its 14 entries follow the constructor parameter order, and
     * get() is called on every provider each time.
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
