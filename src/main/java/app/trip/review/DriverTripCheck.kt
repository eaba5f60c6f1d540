package app.trip.review

import app.trip.model.Trip
import com.talvario.cmtfoundation.api.trips.model.enums.SdkTripState
import com.talvario.cmtfoundation.api.trips.model.enums.SdkUserTransportationMode

/**
 * Returns whether the current trip represents a completed trip where the
 * driver was the user.
 */
fun Trip.isCompletedDriverTrip() =
  tripState == SdkTripState.COMPLETE &&
    (classificationLabel == SdkUserTransportationMode.DRIVER ||
      classificationLabel == SdkUserTransportationMode.DRIVER_NO_DISTRACTION)
