/*
 * One suspending execute method; within this package it shadows java.lang.Runnable.
 */
package app.sensor

interface Runnable {
    suspend fun execute()
}
