package app.decoder

import androidx.media3.decoder.DecoderInputBuffer

/**
 * The metadata decoder's input buffer: media3's [DecoderInputBuffer] (its `data`), with the
 * buffer's protected flag test made public as the decoder calls it (`hasFlag`).
 */
open class DecoderInput : DecoderInputBuffer(BUFFER_REPLACEMENT_MODE_NORMAL) {
    fun hasFlag(flag: Int): Boolean = getFlag(flag)
}
