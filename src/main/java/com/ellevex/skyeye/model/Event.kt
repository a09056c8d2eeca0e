/*
 * A tracked event with a key, optional attribute, creation-time timestamp by default, and device
 * and user details.
 */
package com.ellevex.skyeye.model

import java.util.Calendar

data class Event(
        val eventKey: String,
        val eventAttribute: String?,
        val eventTime: Long = Calendar.getInstance().timeInMillis,
        val eventTerminal: Terminal,
        val userProfile: UserProfile
) {
    /**
     * Declared outside the constructor, so id is left out of equals, hashCode and copy, and is
     * added to toString by hand.
     */
    var id: Long = 0

    override fun toString(): String {
        return "Event(id=$id, eventKey='$eventKey', eventAttribute=$eventAttribute, eventTime=$eventTime, eventTerminal=$eventTerminal, userProfile=$userProfile)"
    }
}
