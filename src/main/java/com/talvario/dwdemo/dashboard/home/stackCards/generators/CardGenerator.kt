/*
 * A contract with one suspending, argument-free method that returns nothing.
 */
package com.talvario.dwdemo.dashboard.home.stackCards.generators

interface CardGenerator {
  suspend fun generate()
}
