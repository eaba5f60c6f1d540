package app.imageload

import coil.request.Options
import okhttp3.HttpUrl

class OkHttpResponseMapper : Mapper<Any, Any> {

    /**
     * Data of any type other than HttpUrl throws ClassCastException.
     */
    override fun map(data: Any, options: Options): Any? = (data as HttpUrl).toString()
}
