package app.sensor

/**
 * A configured mode's parameters. Written from its one user, [ConfiguredMode], which only holds it:
 * nothing in the tree reads a member of it.
 */
interface ModeConfigParams
