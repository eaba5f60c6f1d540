package ratingtrigger

/**
 * One rule of the RoadClub rating prompt: progressTriggers() tells whether the stored progress
 * calls for the prompt now (and counts the firing itself).
 */
interface RatingTrigger {
    suspend fun progressTriggers(): Boolean
}
