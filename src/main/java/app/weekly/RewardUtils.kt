/*
 * Formats whole currency amounts and finds the scheduled reward dated one week after a given week
 * start.
 */
package app.weekly

import api.rewards.model.RewardTransaction
import com.talvario.cmtutility.api.utils.extensions.convertDate
import java.text.NumberFormat
import java.time.LocalDate
import java.util.Currency
import java.util.Locale

object RewardUtils {
    fun formatCurrency(amount: Int, currencyCode: String): String {
        // Zero and negative amounts give an empty string rather than formatted text.
        if (amount <= 0) return ""
        val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            // An unknown currency code makes Currency.getInstance throw IllegalArgumentException.
            currency = Currency.getInstance(currencyCode)
            // Fractions are dropped, so amount 25 in a dollar currency shows as "$25" under a US
            // locale.
            maximumFractionDigits = 0
        }
        return formatter.format(amount)
    }

    fun findScheduledReward(weekStartDate: LocalDate, list: List<RewardTransaction>?): RewardTransaction? {
        if (list.isNullOrEmpty()) {
            return null
        }
        // The reward for a week is dated at the next week's start, seven days later.
        val targetWeekStart = weekStartDate.plusWeeks(1)
        return list
            .filter {
                it.reason == "scheduled_rewards" || it.reason == "scheduled_on_ramp_rewards"
            }
            .firstOrNull {
                // Only the calendar date is compared, and the first match in list order wins.
                it.dateTime.convertDate().toLocalDate() == targetWeekStart
            }
    }
}
