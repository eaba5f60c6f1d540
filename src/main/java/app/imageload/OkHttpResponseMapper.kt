package app.imageload

import coil.request.Options
import okhttp3.q_2

class OkHttpResponseMapper : Mapper<Any, Any> {

    /**
     * Data of any type other than q_2 throws ClassCastException.
     */
    override fun map(data: Any, options: Options): Any? = (data as q_2).i
}
