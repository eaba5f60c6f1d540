package recap

/** The details screen's name for [summary.RecapSummary]. */
typealias RecapViewState = summary.RecapSummary
