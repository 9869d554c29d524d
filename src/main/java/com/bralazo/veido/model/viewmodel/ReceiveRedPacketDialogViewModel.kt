/*
 * Requests three kinds of reward through the shared rewarded connector. Each method launches a
 * coroutine in viewModelScope and passes a success callback and an error callback that hold this
 * view model, so outcomes come back through those callbacks. The task and punch requests also send
 * a key model carrying the id they were given.
 */
package com.bralazo.veido.model.viewmodel

import androidx.lifecycle.viewModelScope
import com.galmera.clibrary.model.connector.RewardedConnector
import com.galmera.clibrary.model.viewmodel.InlandBaseViewModel
import com.galmera.clibrary.net.okcore.ApiRequestService
import com.rp.una.net.KeyModel
import kotlinx.coroutines.launch

class ReceiveRedPacketDialogViewModel : InlandBaseViewModel<ReceiveRedPacketState>() {

    private val rewardedConnector = ApiRequestService.INSTANCES.rewardedConnector

    fun getDailyTaskReward(taskId: Int) {
        viewModelScope.launch {
            // The id goes under the key "taskId", and the model is passed last, after both
            // callbacks.
            val model = KeyModel.create().of("taskId", taskId)
            rewardedConnector.getDailyTaskReward(
                DailyTaskRewardSuccessCallback(this@ReceiveRedPacketDialogViewModel),
                DailyTaskRewardErrorCallback(this@ReceiveRedPacketDialogViewModel),
                model
            )
        }
    }

    fun getPunchReward(punchId: Int) {
        viewModelScope.launch {
            // Same pattern as getDailyTaskReward, but the id goes under the key "punchId".
            val model = KeyModel.create().of("punchId", punchId)
            rewardedConnector.getPunchReward(
                PunchRewardSuccessCallback(this@ReceiveRedPacketDialogViewModel),
                PunchRewardErrorCallback(this@ReceiveRedPacketDialogViewModel),
                model
            )
        }
    }

    fun getReward() {
        viewModelScope.launch {
            // Takes no id and no key model, only the callback pair.
            rewardedConnector.getReward(
                RewardSuccessCallback(this@ReceiveRedPacketDialogViewModel),
                RewardErrorCallback(this@ReceiveRedPacketDialogViewModel)
            )
        }
    }
}
