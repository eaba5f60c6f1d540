/*
 * Exposes one String dynamic variable per key in ApptimizeVariables.Keys. Each property is built
 * the same way: createVariable with its key, then load() once. Nothing runs until a property is
 * first read, and every later read returns that same instance. The properties share no state, so
 * reading one never creates or loads another.
 */
package com.talvario.cmtutility.api.apptimize

import apptimize.DynamicVariable
import app.apptimize.createVariable

object ApptimizeDynamicVariables {
    /**
     * The default lazy mode is synchronized, so concurrent first reads create and load one
     * variable. If createVariable or load throws, nothing is cached and the next read tries again.
     */
    val homeConfigDynamicVariable: DynamicVariable<String> by lazy {
        createVariable(ApptimizeVariables.Keys.HOME_CONFIG_KEY).also {
            it.load()
        }
    }
    /**
     * Reads HOME_V2_CONFIG_KEY, not HOME_CONFIG_KEY, so both home variables exist side by side and
     * load separately.
     */
    val homeV2ConfigDynamicVariable: DynamicVariable<String> by lazy {
        createVariable(ApptimizeVariables.Keys.HOME_V2_CONFIG_KEY).also {
            it.load()
        }
    }
    val tripConfigDynamicVariable: DynamicVariable<String> by lazy {
        createVariable(ApptimizeVariables.Keys.TRIP_CONFIG_KEY).also {
            it.load()
        }
    }
    val globalConfigDynamicVariable: DynamicVariable<String> by lazy {
        createVariable(ApptimizeVariables.Keys.GLOBAL_CONFIG_KEY).also {
            it.load()
        }
    }
    val summaryConfigDynamicVariable: DynamicVariable<String> by lazy {
        createVariable(ApptimizeVariables.Keys.SUMMARY_CONFIG_KEY).also {
            it.load()
        }
    }
    val profileConfigDynamicVariable: DynamicVariable<String> by lazy {
        createVariable(ApptimizeVariables.Keys.PROFILE_CONFIG_KEY).also {
            it.load()
        }
    }
    val settingsConfigDynamicVariable: DynamicVariable<String> by lazy {
        createVariable(ApptimizeVariables.Keys.SETTINGS_CONFIG_KEY).also {
            it.load()
        }
    }
    val discountConfigDynamicVariable: DynamicVariable<String> by lazy {
        createVariable(ApptimizeVariables.Keys.DISCOUNT_CONFIG_KEY).also {
            it.load()
        }
    }
    val rewardConfigDynamicVariable: DynamicVariable<String> by lazy {
        createVariable(ApptimizeVariables.Keys.REWARD_CONFIG_KEY).also {
            it.load()
        }
    }
    val rewardsBoosterDynamicVariable: DynamicVariable<String> by lazy {
        createVariable(ApptimizeVariables.Keys.REWARDS_BOOSTER_CONFIG_KEY).also {
            it.load()
        }
    }
}
