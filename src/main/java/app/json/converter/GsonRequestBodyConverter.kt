/*
 * Turns a value into a Retrofit JSON request body. The Gson type adapter writes the value as UTF-8
 * text through a writer that wraps DeleteAllStatement. The bytes gathered in the
 * DeleteBeforeStatement buffer then become the body, tagged with the shared media type.
 */
package app.json.converter

import iobuffer.DeleteAllStatement
import iobuffer.DeleteBeforeStatement
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.ByteString
import retrofit2.Converter
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

class GsonRequestBodyConverter<T> constructor(@JvmField val gson: Gson, @JvmField val adapter: TypeAdapter<T>) : Converter<T, RequestBody> {


    @Throws(IOException::class)
    override fun convert(value: T): RequestBody? {
        val buffer = DeleteBeforeStatement()
        val writer = OutputStreamWriter(DeleteAllStatement(buffer), StandardCharsets.UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the whole writer chain, so the buffer holds every written byte before
        // its size is read.
        jsonWriter.close()
        val content: ByteString = buffer.readByteString(buffer.size)
        return RequestBody.create(MEDIA_TYPE, content)
    }

    companion object {
        @JvmField
        val MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
    }
}
