/*
 * Builds the list of three sections (app settings, support, legal) in that order, each keyed by
 * its MoreSectionType config key and filled with shared SubSections rows in list order.
 */
package app.moresettings

import com.talvario.cmtutility.api.apptimize.ApptimizeDynamicVariables
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.more.config.MoreSectionType

class MoreSectionsFactory() {
    fun buildSections(): List<MoreSectionModel> {
        return listOf(
            MoreSectionModel(
                MoreSectionType.APP_SETTINGS.configKey,
                R.string.more_section_settings,
                mutableListOf<SubSectionModel>().apply {
                    add(SubSections.account)
                    add(SubSections.general)
                    // The rewards booster row is appended only when the Apptimize variable reads
                    // exactly "show"; any other value leaves two rows. The value is read on each
                    // buildSections call, so rebuilding picks up a change.
                    if (ApptimizeDynamicVariables.rewardsBoosterDynamicVariable.getValue() == "show") {
                        add(SubSections.rewardsBooster)
                    }
                },
            ),
            MoreSectionModel(
                MoreSectionType.SUPPORT.configKey,
                R.string.more_support_title,
                mutableListOf<SubSectionModel>().apply {
                    add(SubSections.faq)
                    add(SubSections.emailUs)
                },
            ),
            MoreSectionModel(
                MoreSectionType.LEGAL.configKey,
                R.string.legal,
                listOf(SubSections.terms, SubSections.privacy),
            ),
        )
    }
}
