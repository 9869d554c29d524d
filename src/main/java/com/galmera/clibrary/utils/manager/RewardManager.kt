/*
 * Keeps the last points answer in a volatile field that any thread can read. refresh asks the cash
 * connector again and stores whatever it returns.
 */
package com.galmera.clibrary.utils.manager

import com.galmera.clibrary.net.model.response.PointsPrivewResponse
import com.galmera.clibrary.net.okcore.ApiRequestService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The user's points and cash: the user-info answer sets them, and they are reloaded after each reward.
 */
object RewardManager {
    @Volatile
    var points: PointsPrivewResponse? = null

    fun refresh() {
        // Each call starts its coroutine on a new main-thread scope. The empty second block never
        // touches points.
        MainScope().launch {
            ApiRequestService.INSTANCES.cashConnector.getUserInfo({ points = it }, {})
        }
    }
}
