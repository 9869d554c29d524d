/*
 * Sends one analytics event with its parameters converted to a JSON object, and calls Bi.flush
 * after every single event.
 */
package com.galmera.clibrary.bi.track

import com.mdid.iidentifier.ui.Bi
import org.json.JSONObject

/**
 * Analytics events of the library and the app.
 */
object TractEventObject {
    fun tractEventMap(event: String, params: Map<String, *>) {
        Bi.track(event, JSONObject(params))
        Bi.flush()
    }
}
