/*
 * Fetches the list of cash extraction records. The request is launched in the view model's scope,
 * and its results go to success and error callbacks built with this view model.
 */
package com.bralazo.veido.model.viewmodel

import androidx.lifecycle.viewModelScope
import com.galmera.clibrary.model.connector.CashConnector
import com.galmera.clibrary.model.viewmodel.InlandBaseViewModel
import kotlinx.coroutines.launch

// 提现记录
class ExtractListDialogViewModel : InlandBaseViewModel<ExtractListDialogState>() {

    private val cashConnector: CashConnector = apiRequestService.cashConnector

    /**
     * 请求金额列表
     */
    fun getExtractCashList(){
        // The request is cancelled along with viewModelScope when the view model is cleared.
        viewModelScope.launch {
            cashConnector.getExtractCashList(
                ExtractCashListSuccessCallback(this@ExtractListDialogViewModel),
                ExtractCashListErrorCallback(this@ExtractListDialogViewModel)
            )
        }
    }
}
