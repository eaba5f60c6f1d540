package app.di2

import dagger.internal.Preconditions

/**
 * The null check a provider runs on what a module's provides method returned; every name the
 * callers use runs the same check and throws NullPointerException on null.
 */
object ProvisionChecks {
    @JvmStatic
    fun <T> checkProvided(value: T?): T = Preconditions.checkNotNullFromProvides(value)!!

    @JvmStatic
    fun <T> checkNotNullReturn(value: T?): T = Preconditions.checkNotNullFromProvides(value)!!

    @JvmStatic
    fun <T> getCheckReturn(value: T?): T = Preconditions.checkNotNullFromProvides(value)!!

    @JvmStatic
    fun <T> requireProvided(value: T?): T = Preconditions.checkNotNullFromProvides(value)!!
}

/** Runs the provides-method null check on this value and returns it. */
fun <T> T?.checkNotNullFromProvides(): T = Preconditions.checkNotNullFromProvides(this)!!
