/*
 * Runs the user safety check as a suspend call. The response goes to success, and any exception
 * becomes the failure callback with a fixed message.
 */
package com.galmera.clibrary.model.connector

import com.galmera.clibrary.StringLookup
import com.galmera.clibrary.net.model.response.CheckUserSafeResponse
import com.galmera.clibrary.net.okcore.okhttpByFlowRequest
import kotlinx.coroutines.flow.catch

class UserConnector {

    suspend fun checkUserSafe(success: (CheckUserSafeResponse) -> Unit, fail: (String) -> Unit) {
        val url = StringLookup.decode("")
        okhttpByFlowRequest<CheckUserSafeResponse>(
            requestUrl = url,
            cls = CheckUserSafeResponse::class.java
        ).catch {
            // The exception is dropped; only the fixed text reaches the caller.
            fail.invoke("网络请求异常")
        }.collect {
            success.invoke(it)
        }
    }
}
