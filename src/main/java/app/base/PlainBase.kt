/*
 * Open base class with a no-argument constructor and an Int constructor that stores nothing.
 */
package app.base

open class PlainBase {
    constructor()

    constructor(i: Int)
}
