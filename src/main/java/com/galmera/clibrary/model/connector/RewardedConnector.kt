/*
 * Withdrawal and reward requests in the same callback style. The three reward calls share the
 * private reward helper and differ only in the URL and parameters they pass, while the list and
 * withdraw calls build their own flows.
 */
package com.galmera.clibrary.model.connector

import com.galmera.clibrary.StringLookup
import com.galmera.clibrary.net.model.response.AnswerResponse
import com.galmera.clibrary.net.model.response.WithDrawResultEntity
import com.galmera.clibrary.net.model.response.WithDrawalsItemEntity
import com.galmera.clibrary.net.okcore.okhttpByFlowRequest
import com.galmera.clibrary.net.okcore.okhttpByFlowRequestList
import com.rp.una.net.KeyModel
import kotlinx.coroutines.flow.catch

class RewardedConnector {

    suspend fun getWithDrawTaskList(
        success: (List<WithDrawalsItemEntity>) -> Unit,
        fail: (String) -> Unit
    ) {
        val url = StringLookup.decode("")
        okhttpByFlowRequestList<WithDrawalsItemEntity>(
            requestUrl = url,
            cls = WithDrawalsItemEntity::class.java
        ).catch {
            // Failure passes fixed text rather than the exception's message.
            fail.invoke("网络请求异常")
        }.collect {
            success.invoke(it)
        }
    }

    suspend fun withDraw(
        success: (WithDrawResultEntity) -> Unit,
        fail: (String) -> Unit,
        keyModel: KeyModel
    ) {
        val url = StringLookup.decode("")
        // Unlike the other calls, a withdraw failure passes the exception's own message, falling
        // back to the fixed text when that message is null.
        okhttpByFlowRequest<WithDrawResultEntity>(requestUrl = url, param = keyModel, WithDrawResultEntity::class.java)
            .catch { fail.invoke(it.message ?: "网络请求异常") }
            .collect {
                success.invoke(it)
            }
    }

    suspend fun getDailyTaskReward(success: (AnswerResponse) -> Unit, fail: () -> Unit, keyModel: KeyModel) {
        reward(StringLookup.decode(""), keyModel, success, fail)
    }

    suspend fun getPunchReward(success: (AnswerResponse) -> Unit, fail: () -> Unit, keyModel: KeyModel) {
        reward(StringLookup.decode(""), keyModel, success, fail)
    }

    suspend fun getReward(success: (AnswerResponse) -> Unit, fail: () -> Unit) {
        // The plain reward sends an empty KeyModel, with no parameters.
        reward(StringLookup.decode(""), KeyModel(), success, fail)
    }

    /**
     * The shared path for all three rewards: any exception becomes fail() with no detail, and each
     * answer becomes success.
     */
    private suspend fun reward(url: String, keyModel: KeyModel, success: (AnswerResponse) -> Unit, fail: () -> Unit) {
        okhttpByFlowRequest<AnswerResponse>(requestUrl = url, param = keyModel, AnswerResponse::class.java)
            .catch { fail.invoke() }
            .collect {
                success.invoke(it)
            }
    }
}
