package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.FixedFloatEncodable

/**
 * A [ProcessorStep] that applies [encoder] to data that is [FixedFloatEncodable].
 * All data is passed on, encoded or not.
 *
 * @param encoder The encoder used to encode the data.
 * @param coroutineScope The coroutine scope the processor will run in.
 */
internal class EncodingProcessor(
  private val encoder: ValueConverter,
  coroutineScope: kotlinx.coroutines.CoroutineScope
) : ProcessorStep(coroutineScope) {
  
  /**
   * The same instance is returned whether it was encoded or not. The result of encodeWith is
   * discarded, so any encoding must act on data itself.
   */
  override suspend fun process(state: TupleConfiguration, data: BaseData): BaseData {
    if (data is FixedFloatEncodable) {
      data.encodeWith(encoder)
    }

    return data
  }
}
