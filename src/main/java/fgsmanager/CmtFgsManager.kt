package fgsmanager

/** The foreground-service manager under the name this package's callers import: [fgs.CmtFgsManager]. */
typealias CmtFgsManager = fgs.CmtFgsManager
