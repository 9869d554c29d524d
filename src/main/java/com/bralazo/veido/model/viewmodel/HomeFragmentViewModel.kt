/*
 * Runs the home screen's network calls: user info, the video list, answer submission and the
 * reward for playing a video. Each method launches its connector call in viewModelScope and passes
 * in callbacks built with this view model. Results therefore come back through those callbacks
 * rather than as return values. The methods share no state beyond the two connectors fetched once
 * when the view model is created.
 */
package com.bralazo.veido.model.viewmodel

import androidx.lifecycle.viewModelScope
import com.galmera.clibrary.model.connector.CashConnector
import com.galmera.clibrary.model.connector.HomeVideoConnector
import com.galmera.clibrary.model.viewmodel.InlandBaseViewModel
import com.galmera.clibrary.net.okcore.ApiRequestService
import kotlinx.coroutines.launch

class HomeFragmentViewModel : InlandBaseViewModel<HomeFragmentState>() {
    /**
     * Both connectors are read from the shared ApiRequestService instance when the view model is
     * constructed.
     */
    private val homeVideoConnector: HomeVideoConnector = ApiRequestService.INSTANCES.homeVideoConnector
    private val cashConnector: CashConnector = ApiRequestService.INSTANCES.cashConnector

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        viewModelScope.launch {
            cashConnector.getUserInfo(
                UserInfoSuccessCallback(this@HomeFragmentViewModel),
                UserInfoErrorCallback(this@HomeFragmentViewModel)
            )
        }
    }

    /**
     * 请求视频列表
     */
    fun getVideoList() {
        viewModelScope.launch {
            homeVideoConnector.getVideoList(
                VideoListCallback(this@HomeFragmentViewModel)
            )
        }
    }


    /**
     * 提交答案
     */
    fun answer(videoId: Int, curVideoKeepWatchDuration: Int, readPacketId: Int, showFullBadly: Boolean) {
        viewModelScope.launch {
            // Sends the watch duration together with the video and packet ids, and the outcome
            // goes to the answer success or error callback.
            homeVideoConnector.answer(
                videoId,
                curVideoKeepWatchDuration,
                readPacketId,
                AnswerSuccessCallback(this@HomeFragmentViewModel),
                AnswerErrorCallback(this@HomeFragmentViewModel)
            )
        }
    }

    /**
     * 领取播放视频的奖励金
     */
    fun getPlayVideoReward(taskId: Int) {
        viewModelScope.launch {
            // taskId is passed to the cash connector unchanged.
            cashConnector.getPlayVideoReward(
                taskId,
                PlayVideoRewardSuccessCallback(this@HomeFragmentViewModel),
                PlayVideoRewardErrorCallback(this@HomeFragmentViewModel)
            )
        }
    }


}
