package com.talvario.dwdemo.challenges.viewmodel

/** The history screen's and [loadChallengeHistoryFlows]' name for [ChallengeHistoryViewModel]. */
typealias ChallengesViewModel2 = ChallengeHistoryViewModel
