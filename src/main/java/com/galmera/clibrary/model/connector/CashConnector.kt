/*
 * Wraps the app's cash, video-reward, user-info and surprise-task HTTP calls in callback-style
 * functions. Each suspend function gets its URL and any parameter keys from StringLookup.decode,
 * then gets a Flow from an okcore request helper. It sends upstream errors to the failure callback
 * through catch and passes each emitted value to the success callback in collect. videoCashNew
 * does not suspend; it passes two lambdas to limitLayered, one that reports "没有现金" and one that
 * posts a string request.
 */
package com.galmera.clibrary.model.connector

import com.galmera.clibrary.StringLookup
import com.galmera.clibrary.utils.manager.UserManager
import com.galmera.clibrary.net.model.response.AnswerResponse
import com.galmera.clibrary.net.model.response.ExtractCashHistoryResponse
import com.galmera.clibrary.net.model.response.MysteryTask
import com.galmera.clibrary.net.model.response.PointsPrivewResponse
import com.galmera.clibrary.net.okcore.limitLayered
import com.galmera.clibrary.net.okcore.okhttpByFlowRequest
import com.galmera.clibrary.net.okcore.okhttpByFlowRequestList
import com.galmera.clibrary.net.okcore.okhttpFlowRequestString
import com.rp.una.net.KeyModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class CashConnector {


    /**
     * Because catch sits before collect, it only handles errors from the request flow; an
     * exception thrown inside the success callback is not routed to failError.
     */
    suspend fun getExtractCashList(
        success: (List<ExtractCashHistoryResponse>) -> Unit = {},
        failError: (String) -> Unit = {}
    ) {
        val url = StringLookup.decode("")
        okhttpByFlowRequestList<ExtractCashHistoryResponse>(
            requestUrl = url,
            cls = ExtractCashHistoryResponse::class.java
        ).catch {
            // The caller always gets this fixed message, and the caught exception itself is
            // dropped.
            failError.invoke("网络请求异常")
        }.collect {
            success.invoke(it)
        }
    }

    suspend fun getPlayVideoReward(
        ecpm: Int = 0,
        success: (AnswerResponse) -> Unit,
        fail: () -> Unit
    ) {
        val url = StringLookup.decode("")
        // The ecpm value, which defaults to 0, is sent as the only request parameter.
        val param = KeyModel().of(StringLookup.decode(""), ecpm)
        okhttpByFlowRequest<AnswerResponse>(
            requestUrl = url,
            param = param,
            cls = AnswerResponse::class.java
        ).catch {
            fail.invoke()
        }.collect {
            success.invoke(it)
        }
    }

    suspend fun getUserInfo(success: (PointsPrivewResponse) -> Unit, fail: () -> Unit) {

        val url = StringLookup.decode("")
        okhttpByFlowRequest<PointsPrivewResponse>(
            requestUrl = url,
            cls = PointsPrivewResponse::class.java
        ).catch {
            fail.invoke()
        }.collect {
            success.invoke(it)
        }
    }

    suspend fun receiveSurpriseTask(
        isTakeTask: Boolean = false,
        success: (MysteryTask) -> Unit,
        fail: () -> Unit
    ) {
        val url = StringLookup.decode("")
        // With the default false, the flag is still sent as a parameter rather than being left
        // out.
        val param = KeyModel().of(StringLookup.decode(""), isTakeTask)
        okhttpByFlowRequest<MysteryTask>(
            requestUrl = url,
            param = param,
            cls = MysteryTask::class.java
        ).catch { fail.invoke() }
            .collect {
                success.invoke(it)
            }
    }

    fun videoCashNew(success: () -> Unit, fail: (String) -> Unit) {
        limitLayered({ fail.invoke("没有现金") },
            {
                val url = StringLookup.decode("")
                // "it" is the value limitLayered passes to this lambda.
                var param = KeyModel().of(StringLookup.decode(""), it)
                // If there is no stored user info or no openid, an empty string is sent under this
                // key.
                param = param.of(StringLookup.decode(""), UserManager.getUserInfo()?.openid ?: "")

                okhttpFlowRequestString(url, param, {
                    success.invoke()
                }, { error ->
                    fail.invoke(error)
                })
            }
        )

    }

    suspend fun withDrawSurpriseCash(
        keyModel: KeyModel,
        success: (MysteryTask) -> Unit,
        fail: () -> Unit
    ) {
        val url = StringLookup.decode("")
        // The caller builds the whole parameter set, so no keys are added here.
        okhttpByFlowRequest<MysteryTask>(requestUrl = url, param = keyModel, MysteryTask::class.java)
            .catch { fail.invoke() }
            .collect {
                success.invoke(it)
            }
    }

}
