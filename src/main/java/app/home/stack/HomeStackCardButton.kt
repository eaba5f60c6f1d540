/*
 * Describes a card button as an action type, its label text and an optional extra string.
 */
package app.home.stack

import com.talvario.dwdemo.dashboard.home.stackCards.helpers.ButtonActionType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under a fixed name that differs from this class's own name.
 */
@Serializable
@SerialName("com.talvario.dwdemo.dashboard.home.database.entity.HomeStackCardButton")
data class HomeStackCardButton(

    val actionType: ButtonActionType,

    val text: String,

    val extra: String? = null
)
