/*
 * Fetches the task list as a suspend call. The whole list goes to success, and any exception
 * becomes a detail-free fail() through catch.
 */
package com.galmera.clibrary.model.connector

import com.galmera.clibrary.StringLookup
import com.galmera.clibrary.net.model.response.TaskItem
import com.galmera.clibrary.net.okcore.okhttpByFlowRequestList
import kotlinx.coroutines.flow.catch

class TaskConnector {

    suspend fun getTaskList(success: (List<TaskItem>) -> Unit, fail: () -> Unit) {
        val url = StringLookup.decode("")
        okhttpByFlowRequestList<TaskItem>(
            requestUrl = url,
            cls = TaskItem::class.java
        ).catch {
            fail.invoke()
        }.collect {
            success.invoke(it)
        }
    }
}
