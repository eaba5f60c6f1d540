/*
 * Parses a web view's layout info from a JSON map. CommonViewProperties parses the shared view
 * fields, and the url is required. Every inherited accessor returns the matching field of
 * commonProperties.
 */
package viewinfo

import com.urbanairship.android.layout.info.CommonViewOverrides
import com.urbanairship.android.layout.info.u_2
import com.urbanairship.android.layout.property.EnableBehaviorType
import com.urbanairship.android.layout.property.EventHandler
import com.urbanairship.android.layout.property.ViewType
import com.urbanairship.android.layout.property.e_2
import com.urbanairship.android.layout.property.h_2
import com.urbanairship.json.JsonException
import jsonmodel.JsonMap

public class WebViewInfo @Throws(JsonException::class) constructor(json: JsonMap) : u_2() {
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this parses
     * first. A JsonException from the common fields surfaces before the url is checked.
     */
    @JvmField
    public val commonProperties: CommonViewProperties = CommonViewProperties(json)

    @JvmField
    public val url: String

    init {
        // A missing url key stops construction with a JsonException rather than leaving the field
        // unset.
        val value = json.get("url") ?: throw JsonException("Missing required field: 'url'")
        url = value.n()
    }

    public override val type: ViewType
        get() = commonProperties.type

    public override val visibility: VisibilityInfo?
        get() = commonProperties.visibility

    public override fun i(): h_2? = commonProperties.properties

    public override fun g(): e_2? = commonProperties.behaviors

    public override fun b(): List<EnableBehaviorType>? = commonProperties.enableBehaviors

    public override fun h(): List<EventHandler>? = commonProperties.eventHandlers

    public override fun d(): CommonViewOverrides? = commonProperties.viewOverrides
}
