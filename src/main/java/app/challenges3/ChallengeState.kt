/*
 * Names every state the challenges screen can be in, as one sealed interface, so a when over it
 * must handle each case.
 */
package app.challenges3

sealed interface ChallengeState {
    data object Loading : ChallengeState
    data class Error(val title: String, val message: String): ChallengeState

    /**
     * These three cases carry no data; as data objects, each is a single instance with a readable
     * toString.
     */
    data object NewUser : ChallengeState
    data object ExpiredH2hChallenge : ChallengeState
    data object NoChallengeAvailable : ChallengeState

    /**
     * Active and expired solo challenges wrap the same screen-state type, so only the case tells
     * them apart.
     */
    data class ActiveChallenge(val data: ChallengeScreenState) : ChallengeState
    data class ExpiredChallenge(val data: ChallengeScreenState) : ChallengeState
    data class ChallengeHistory(val data: List<PastChallengeItemScreenState>) : ChallengeState

    /**
     * The three head-to-head cases likewise all wrap H2hChallengeScreenState.
     */
    data class AvailableH2hChallenge(val data: H2hChallengeScreenState) : ChallengeState
    data class ActiveH2hChallenge(val data: H2hChallengeScreenState) : ChallengeState
    data class FinishedH2hChallenge(val data: H2hChallengeScreenState) : ChallengeState
}
