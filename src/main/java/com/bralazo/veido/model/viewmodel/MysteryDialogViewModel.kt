/*
 * Sends the surprise-task dialog's requests through the shared cash connector. Each method
 * launches a coroutine in viewModelScope, which is cancelled when the view model is cleared. It
 * hands the connector a success callback and an error callback built around this view model, so
 * results arrive through those objects, not as return values.
 */
package com.bralazo.veido.model.viewmodel

import androidx.lifecycle.viewModelScope
import com.galmera.clibrary.model.connector.CashConnector
import com.galmera.clibrary.model.viewmodel.InlandBaseViewModel
import com.galmera.clibrary.net.okcore.ApiRequestService
import com.rp.una.net.KeyModel
import kotlinx.coroutines.launch

class MysteryDialogViewModel : InlandBaseViewModel<MysteryDialogState>() {

    private val cashConnector = ApiRequestService.INSTANCES.cashConnector

    fun getSurpriseTaskInfo() {
        viewModelScope.launch {
            // Passes false here; receiveSurpriseTask below calls this same connector method with
            // true and its own callback pair.
            cashConnector.receiveSurpriseTask(
                false,
                SurpriseTaskSuccessCallback(this@MysteryDialogViewModel),
                SurpriseTaskErrorCallback(this@MysteryDialogViewModel)
            )
        }
    }

    fun receiveSurpriseTask() {
        viewModelScope.launch {
            cashConnector.receiveSurpriseTask(
                true,
                ReceiveSurpriseSuccessCallback(this@MysteryDialogViewModel),
                ReceiveSurpriseErrorCallback(this@MysteryDialogViewModel)
            )
        }
    }

    fun withDrawSurpriseCash(keyModel: KeyModel) {
        viewModelScope.launch {
            cashConnector.withDrawSurpriseCash(
                keyModel,
                WithdrawSurpriseSuccessCallback(this@MysteryDialogViewModel),
                WithdrawSurpriseErrorCallback(this@MysteryDialogViewModel)
            )
        }
    }
}
