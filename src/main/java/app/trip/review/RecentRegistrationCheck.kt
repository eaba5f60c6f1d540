package app.trip.review

import java.time.Clock
import java.time.ZonedDateTime
import profile.model.CmtProfile

/**
 * Returns whether the user completed registration within the last week
 * by comparing the time now to the time of their registration.
 */
fun CmtProfile.isRegisteredWithinWeek(): Boolean {
  registrationDate?.let { regString ->
    val regTime = try {
      // Expects "year-month-day" parts. The time of day and the zone come from now, so only the
      // date is taken from the string.
      regString.split("-").let {
        ZonedDateTime.now(Clock.systemDefaultZone())
          .withYear(it[0].toInt())
          .withMonth(it[1].toInt())
          .withDayOfMonth(it[2].toInt())
      }
    } catch (ex: NumberFormatException) {
      // A non-numeric part counts as not registered recently.
      null
    }

    if (regTime != null) {
      // Registration on the 1st gives true through the 7th and false from the 8th.
      val isWithinWeek = ZonedDateTime.now(Clock.systemDefaultZone())
        .isBefore(regTime.plusWeeks(1L))
      return isWithinWeek
    }
  }
  // A null registration date also gives false.
  return false
}
