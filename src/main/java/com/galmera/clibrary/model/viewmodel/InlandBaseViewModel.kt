/*
 * Base for view models that expose a state flow holding the last result and a shared flow of
 * one-shot events. setState is the public way to replace the state.
 */
package com.galmera.clibrary.model.viewmodel

import androidx.lifecycle.ViewModel
import com.galmera.clibrary.net.okcore.ApiRequestService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A view model with a state (the last result) and one-shot events.
 */
abstract class InlandBaseViewModel<T> : ViewModel() {
    /**
     * Every subclass shares the single ApiRequestService instance.
     */
    protected val apiRequestService: ApiRequestService = ApiRequestService.INSTANCES

    /**
     * Starts as null, so collectors see null before any result and must handle it.
     */
    private val _viewState = MutableStateFlow<T?>(null)
    val viewState: StateFlow<T?> = _viewState

    @Suppress("PropertyName")
    protected val _viewEvent = MutableSharedFlow<T>(extraBufferCapacity = 16)
    val viewEvent: SharedFlow<T> = _viewEvent

    fun setState(state: T) {
        // The state flow skips a value equal to the current one, so setting the same state twice
        // reaches collectors only once.
        _viewState.value = state
    }
}
