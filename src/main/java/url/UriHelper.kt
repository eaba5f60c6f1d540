package url

import java.net.URI
import java.net.URISyntaxException

fun String.getOrigin(): String
{
    val origin: String
    try {
        val uri = URI(this)
        origin = uri.scheme + "://" + (uri.host ?: "") + (if (uri.port != -1) ":" + uri.port else "")
    }
    catch (e: URISyntaxException)
    {
        return ""
    }
    return origin
}
