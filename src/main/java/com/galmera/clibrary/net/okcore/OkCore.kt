/*
 * Adapts RxRequest's callbacks to coroutine flows and plain lambdas. Each call builds a request
 * from the shared appContext, the action url and a KeyModel. The flow forms emit one value and
 * then complete, or fail with the error's text. limitLayered reads the cash that RewardManager
 * last loaded.
 */
package com.galmera.clibrary.net.okcore

import com.galmera.clibrary.utils.manager.RewardManager
import com.rp.una.RxCallback
import com.rp.una.RxError
import com.rp.una.RxListCallback
import com.rp.una.RxModelCallback
import com.rp.una.RxRequest
import com.rp.una.net.KeyModel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Every request form starts here, so appContext must already be set.
 */
private fun rxRequest(url: String, param: KeyModel): RxRequest =
    RxRequest.with(ApiRequestService.appContext).setAction(url).setKeyModel(param)

/** RxRequest's model form as a flow of one model. */
fun <T> okhttpByFlowRequest(requestUrl: String, param: KeyModel = KeyModel(), cls: Class<T>): Flow<T> = callbackFlow {
    rxRequest(requestUrl, param).request(object : RxModelCallback<T> {
        override fun success(model: T) {
            // A null model is turned into a failure, so collectors never receive null.
            if (model == null) return failed(RxError("", "$requestUrl model is null"))
            trySend(model)
            // Closing right after the single send makes the flow complete after exactly one item.
            close()
        }

        override fun failed(error: RxError) {
            // The collector sees this Exception, which carries the RxError's text, as the flow's
            // failure.
            close(Exception(error.error))
        }
    }, cls)
    // callbackFlow requires this wait. It keeps the producer open until success or failed closes
    // the channel.
    awaitClose { }
}

/** RxRequest's list form as a flow of one list. */
fun <T> okhttpByFlowRequestList(requestUrl: String, param: KeyModel = KeyModel(), cls: Class<T>): Flow<List<T>> = callbackFlow {
    rxRequest(requestUrl, param).request(object : RxListCallback<List<T>> {
        override fun success(model: List<T>?) {
            if (model == null) return failed(RxError("", "$requestUrl list is null"))
            trySend(model)
            close()
        }

        override fun failed(error: RxError) {
            close(Exception(error.error))
        }
    }, cls)
    awaitClose { }
}

/** RxRequest's string form. */
fun okhttpFlowRequestString(url: String, param: KeyModel, success: (String) -> Unit, fail: (String) -> Unit) {
    rxRequest(url, param).request(object : RxCallback {
        override fun success(res: String) {
            success.invoke(res)
        }

        override fun failed(code: String, error: String) {
            fail.invoke(error)
        }
    })
}

/** The cash the user can take out now, or onNone when there is none. */
fun limitLayered(onNone: () -> Unit, onValue: (Double) -> Unit) {
    // Missing points count as no cash. With null points the value is 0.0 and onNone runs; with
    // cash 0.5, onValue(0.5) runs.
    val cash = RewardManager.points?.cash ?: 0.0
    if (cash > 0) onValue(cash) else onNone()
}
