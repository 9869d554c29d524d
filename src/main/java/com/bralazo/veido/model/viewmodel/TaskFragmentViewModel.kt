/*
 * Loads the task list: getTaskList launches a coroutine in viewModelScope and passes the shared
 * task connector a success callback and an error callback holding this view model, which receive
 * the outcome.
 */
package com.bralazo.veido.model.viewmodel

import androidx.lifecycle.viewModelScope
import com.galmera.clibrary.model.connector.TaskConnector
import com.galmera.clibrary.model.viewmodel.InlandBaseViewModel
import com.galmera.clibrary.net.okcore.ApiRequestService
import kotlinx.coroutines.launch

class TaskFragmentViewModel : InlandBaseViewModel<TaskFragmentState>() {

    private val taskConnector = ApiRequestService.INSTANCES.taskConnector

    fun getTaskList() {
        viewModelScope.launch {
            taskConnector.getTaskList(
                TaskListSuccessCallback(this@TaskFragmentViewModel),
                TaskListErrorCallback(this@TaskFragmentViewModel),
            )
        }
    }
}
