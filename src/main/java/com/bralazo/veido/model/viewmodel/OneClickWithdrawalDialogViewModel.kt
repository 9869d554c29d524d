package com.bralazo.veido.model.viewmodel

import com.galmera.clibrary.model.connector.CashConnector
import com.galmera.clibrary.model.viewmodel.InlandBaseViewModel
import com.galmera.clibrary.net.okcore.ApiRequestService
import com.galmera.clibrary.utils.flow.setEvents

class OneClickWithdrawalDialogViewModel : InlandBaseViewModel<OneClickWithdrawalEvent>() {

    private val cashConnector = ApiRequestService.INSTANCES.cashConnector

    /**
     * videoCashNew is called directly, not in a coroutine; each outcome is sent once as an event
     * through _viewEvent.
     */
    fun requestVideoCash() {
        cashConnector.videoCashNew({
            setEvents(_viewEvent, ShowVideoCashSuccessEvent)
        }, {
            setEvents(_viewEvent, ShowVideoCashErrorEvent)
        })
    }
}
