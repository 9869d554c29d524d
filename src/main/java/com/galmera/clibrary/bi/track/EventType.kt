/*
 * Analytics event names, each constant carrying the string that is sent as its value.
 */
package com.galmera.clibrary.bi.track

enum class EventType(val value: String) {
    /** Result of the environment check */
    USER_TITLE("user_title")
}
