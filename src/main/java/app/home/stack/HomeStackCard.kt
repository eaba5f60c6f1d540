/*
 * Models a home stack card as an entity holding an id, type, timestamp, title, body, optional
 * button and read flag. withBody returns a new card that keeps every field of the given one except
 * the body.
 */
package app.home.stack

import app.dao.BaseEntity
import datetime.Timestamp
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardType

data class HomeStackCard(
    val id: Int,
    val type: StackCardType,
    val date: Timestamp,
    val title: String,
    val body: String,

    val button: HomeStackCardButton?,

    val isRead: Boolean
) : BaseEntity() {

    /**
     * Builds a card that is not yet stored, with id set to 0 and isRead set to false.
     */
    constructor(type: StackCardType, date: Timestamp, title: String, body: String,  button: HomeStackCardButton? = null)
            : this(0, type, date, title, body, button, false)

    companion object {
        @JvmStatic
        fun withBody(card: HomeStackCard, body: String) =
            card.let {
                HomeStackCard(
                    id = card.id, type = card.type, date = card.date, title = card.title,
                    body = body, button = card.button, isRead = card.isRead)
            }
    }
}
