package app.trip.review

import app.trip.model.Trip

/**
 * A [TripFilter] which returns true if the list contains a completed driver trip
 * that is neither hidden nor tag-only.
 */
class LatestTripFinder : TripFilter {
  /**
   * True exactly when findLatestMatch finds something, so an empty list gives false.
   */
  override fun matches(tripList: List<Trip>) = findLatestMatch(tripList) != null

  /**
   * Finds the latest trip, starting from the end of the list.
   * Skips hidden and tag-only trips and returns the first trip that matches
   * the completed driver trip criteria.
   */
  fun findLatestMatch(tripList: List<Trip>): Trip? {
    // Scanning from the end returns the match nearest the end of the list. No match, or an empty
    // list, gives null.
    for (trip in tripList.asReversed()) {
      // Hidden and tag-only trips are skipped even when they are completed driver trips.
      if (trip.hide || trip.tagOnly) continue
      if (trip.isCompletedDriverTrip()) return trip
    }
    return null
  }
}
