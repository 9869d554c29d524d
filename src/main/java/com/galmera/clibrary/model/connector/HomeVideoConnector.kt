/*
 * Wraps two network requests as suspend functions that report through success and failure
 * callbacks instead of returning values. Each builds a flow from the request helper, turns any
 * exception into the failure callback through catch, and hands each emitted value to success. The
 * caller's coroutine stays suspended until the flow completes.
 */
package com.galmera.clibrary.model.connector

import com.galmera.clibrary.StringLookup
import com.galmera.clibrary.net.model.response.AnswerResponse
import com.galmera.clibrary.net.model.response.VideoResponse
import com.galmera.clibrary.net.okcore.okhttpByFlowRequest
import com.galmera.clibrary.net.okcore.okhttpByFlowRequestList
import com.rp.una.net.KeyModel
import kotlinx.coroutines.flow.catch

class HomeVideoConnector {

    suspend fun getVideoList(
        success: (List<VideoResponse>) -> Unit = {},
        failError: (String) -> Unit = {}
    ) {
        val url = StringLookup.decode("")
        okhttpByFlowRequestList<VideoResponse>(
            requestUrl = url,
            cls = VideoResponse::class.java
        ).catch {
            // The list failure always passes this fixed text, never the exception's own message.
            failError.invoke("网络请求异常")
        }.collect {
            success.invoke(it)
        }
    }

    suspend fun answer(
        videoId: Int,
        curVideoKeepWatchDuration: Int,
        readPacketId: Int,
        success: (AnswerResponse) -> Unit,
        fail: () -> Unit
    ) {
        val url = StringLookup.decode("")
        // The three values are sent as request parameters under these keys.
        val param = KeyModel().of("videoId", videoId)
            .of("curVideoKeepWatchDuration", curVideoKeepWatchDuration)
            .of("readPacketId", readPacketId)
        okhttpByFlowRequest<AnswerResponse>(
            requestUrl = url,
            param = param,
            cls = AnswerResponse::class.java
        ).catch {
            // The answer failure carries no detail at all; the exception is dropped.
            fail.invoke()
        }.collect {
            success.invoke(it)
        }
    }
}
