/*
 * Emits an event without suspending. If tryEmit finds no room, the event is dropped, because its
 * result is ignored.
 */
package com.galmera.clibrary.utils.flow

import kotlinx.coroutines.flow.MutableSharedFlow

/** Sends a one-shot event. */
fun <T> setEvents(flow: MutableSharedFlow<T>, event: T) {
    flow.tryEmit(event)
}
