/*
 * Pairs a channel id with a set of subscription strings as a value object; equality, hash and text
 * form all derive from both fields.
 */
package com.urbanairship.channel

public class SubscriptionsResult(public val channelId: String, public val subscriptions: Set<String>) {

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SubscriptionsResult) {
            return false
        }

        if (this.channelId != other.channelId) {
            return false
        }

        if (this.subscriptions != other.subscriptions) {
            return false
        }

        return true
    }

    public override fun hashCode(): Int {
        var result: Int = this.channelId.hashCode()
        // Combines the two hashes with multiplier 31, consistent with equals; set equality and set
        // hashes ignore element order.
        result = 31 * result + this.subscriptions.hashCode()
        return result
    }

    public override fun toString(): String {
        return "SubscriptionsResult(channelId=" + channelId + ", subscriptions=" + subscriptions + ")"
    }
}
