/*
 * Declares the HomeStackCard queries and deletions that a subclass must implement, on top of the
 * entity operations it inherits from EntityDao for the table named HomeStackCard.
 */
package home.stackcard.db

import app.dao.EntityDao
import app.home.stack.HomeStackCard
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardType
import datetime.Timestamp

abstract class StackCardDao : EntityDao<HomeStackCard>("HomeStackCard") {

    abstract fun getByType(type: StackCardType): ArrayList<HomeStackCard>

    abstract fun getByTypes(types: List<StackCardType>): ArrayList<HomeStackCard>

    abstract fun getSinceForType(date: Timestamp, type: StackCardType): ArrayList<HomeStackCard>

    abstract fun getAll(): ArrayList<HomeStackCard>

    /**
     * Returns the number of rows changed, as the delete methods below also do.
     */
    abstract fun markRead(id: Int): Int

    abstract fun deleteBefore(date: Timestamp): Int

    abstract fun deleteBeforeForTypes(date: Timestamp, types: List<StackCardType>): Int

    abstract fun deleteAll(): Int
}
