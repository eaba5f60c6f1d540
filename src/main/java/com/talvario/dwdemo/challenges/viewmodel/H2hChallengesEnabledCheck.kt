package com.talvario.dwdemo.challenges.viewmodel

// Check if h2h challenges is enabled and update the h2hEnabledState flow
internal suspend fun ChallengesViewModel.checkH2hChallengesEnabled() {
    val h2h = configProvider.getChallengesConfig().h2h
    // A missing h2h config counts as disabled.
    h2hEnabledState.value = h2h?.isActive == true
}
