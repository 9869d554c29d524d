/*
 * Handles the profile screen's reward actions: loading the withdrawal task list, claiming surprise
 * tasks and submitting a withdrawal. Each method launches a connector call in viewModelScope and
 * hands the results to callbacks, most of them built with this view model.
 */
package com.bralazo.veido.model.viewmodel

import androidx.lifecycle.viewModelScope
import com.galmera.clibrary.utils.manager.UserManager
import com.galmera.clibrary.model.connector.CashConnector
import com.galmera.clibrary.model.connector.RewardedConnector
import com.galmera.clibrary.model.viewmodel.InlandBaseViewModel
import com.galmera.clibrary.net.model.response.WithDrawalsItemEntity
import com.galmera.clibrary.net.okcore.ApiRequestService
import com.rp.una.net.KeyModel
import kotlinx.coroutines.launch

class MeFragmentViewModel :
    InlandBaseViewModel<MeFragmentState>() {
    private val rewardedConnector: RewardedConnector = ApiRequestService.INSTANCES.rewardedConnector
    private val cashConnector: CashConnector = ApiRequestService.INSTANCES.cashConnector

    //获取提现任务列表
    fun getWithDrawTaskList() {
        viewModelScope.launch {
            // The error callback is passed as an object and is not constructed with this view
            // model.
            rewardedConnector.getWithDrawTaskList(
                WithDrawTaskListSuccessCallback(this@MeFragmentViewModel),
                WithDrawTaskListErrorCallback
            )
        }
    }


    /**
     * receiveAll is passed straight through to the cash connector.
     */
    fun receiveSurpriseTask(receiveAll: Boolean) {
        viewModelScope.launch {
            cashConnector.receiveSurpriseTask(
                receiveAll,
                SurpriseTaskSuccessCallback(this@MeFragmentViewModel),
                SurpriseTaskErrorCallback(this@MeFragmentViewModel)
            )
        }
    }

    fun withDraw(entity: WithDrawalsItemEntity?) {
        viewModelScope.launch {
            // The request keys are the fixed method WECHAT, the cached user's openid and the
            // entity's taskId. With a null entity and no cached user info, taskId is sent as 0 and
            // weixinId as an empty string.
            rewardedConnector.withDraw(
                WithDrawSuccessCallback(this@MeFragmentViewModel),
                WithDrawErrorCallback(this@MeFragmentViewModel),
                KeyModel()
                    .of("method", "WECHAT")
                    .of("weixinId", UserManager.getUserInfo()?.openid ?: "")
                    .of("taskId", entity?.taskId ?: 0)
            )
        }
    }
}
