package jalsavio

/**
 * A hard-braking alert that was played, as republished by the app's hard-brake source.
 */
class JalsaVioEvent2
