package app.trip.review

import app.trip.model.Trip

/**
 * Filter which tests whether a trip matches the given criteria.
 */
interface TripFilter {

    /**
     * Checks whether the list of trips contains at least one trip which matches
     * the given criteria.
     *
     * @param tripList The list to test.
     */
    fun matches(tripList: List<Trip>): Boolean
}
