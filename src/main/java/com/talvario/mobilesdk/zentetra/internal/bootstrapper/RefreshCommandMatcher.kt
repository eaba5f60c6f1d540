/*
 * Predicate that is true only for the Refresh command, compared by equality.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

internal object RefreshCommandMatcher : (BootstrapperImpl.Command) -> Boolean {
    override fun invoke(command: BootstrapperImpl.Command): Boolean =
        command == BootstrapperImpl.Command.Refresh
}
