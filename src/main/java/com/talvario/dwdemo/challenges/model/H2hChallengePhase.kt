/*
 * The four phases a head-to-head challenge can be in.
 */
package com.talvario.dwdemo.challenges.model

enum class H2hChallengePhase {
    Expired, Available, Active, Finished
}
