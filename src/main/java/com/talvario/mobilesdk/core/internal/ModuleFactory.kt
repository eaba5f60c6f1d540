/*
 * Contract that builds two objects from one LongEventChannel; its companion object is empty.
 */
package com.talvario.mobilesdk.core.internal

interface ModuleFactory {
  fun createRepository(eventBus: LongEventChannel): LongFlowProvider
  fun createDataSource(eventBus: LongEventChannel): ClockListener

  companion object
}
