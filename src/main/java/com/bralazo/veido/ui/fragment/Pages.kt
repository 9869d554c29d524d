/*
 * Three pages share one layout: a vertical list that buttons are appended to, and a message line.
 * The task page and the user page each get their view model, start collecting its state flow in
 * the view's lifecycle scope, and only then ask for their list. Every list state appends one
 * button per item. A task button finishes its task through TaskRewardHost, and a tier button calls
 * withDraw on the view model. Error and result states overwrite the message line.
 */
package com.bralazo.veido.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bralazo.veido.R
import com.bralazo.veido.model.viewmodel.ClockFragmentViewModel
import com.bralazo.veido.model.viewmodel.MeFragmentState
import com.bralazo.veido.model.viewmodel.MeFragmentViewModel
import com.bralazo.veido.model.viewmodel.TaskFragmentState
import com.bralazo.veido.model.viewmodel.TaskFragmentViewModel
import kotlinx.coroutines.launch

/** Adds one button to the page's item list. */
private fun Fragment.addItem(text: String, onClick: () -> Unit) {
    // Buttons are only ever added, never cleared, so a second list state appends a second set
    // after the first.
    val items = requireView().findViewById<LinearLayout>(R.id.page_items)!!
    items.addView(Button(requireContext()).apply {
        this.text = text
        // The click handler captures the lambda given for this item, so each button acts on its
        // own task or tier.
        setOnClickListener { onClick() }
    })
}

private fun Fragment.showMessage(text: String) {
    requireView().findViewById<TextView>(R.id.page_message)!!.text = text
}

/** The task page: finishing a task opens its red packet. */
class TaskFragment : Fragment(R.layout.fragment_page) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the same view model instance is returned when the view is
        // created again.
        val viewModel = ViewModelProvider(this).get(TaskFragmentViewModel::class.java)
        val rewardHost = TaskRewardHost(this)
        // Collection is bound to the view's lifecycle, so it stops when the view is destroyed and
        // restarts with a new collector on the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.collect { state ->
                when (state) {
                    is TaskFragmentState.TaskList -> state.tasks.forEach { task ->
                        addItem(getString(R.string.task, task.title, task.points)) { rewardHost.finish(task) }
                    }
                    is TaskFragmentState.TaskListError -> showMessage(getString(R.string.task_list_failed))
                    // A null state draws nothing.
                    null -> Unit
                }
            }
        }
        // The request is made after the collector is launched, so the page is already listening
        // when the result arrives.
        viewModel.getTaskList()
    }
}

/** The clock-in page; its view model makes no requests. */
class ClockFragment : Fragment(R.layout.fragment_page) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only obtains the view model; nothing is observed or requested, and the page stays empty.
        ViewModelProvider(this).get(ClockFragmentViewModel::class.java)
    }
}

/** The user's page: the withdraw tiers, each one withdraws. */
class MeFragment : Fragment(R.layout.fragment_page) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(this).get(MeFragmentViewModel::class.java)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.collect { state ->
                when (state) {
                    is MeFragmentState.WithDrawTaskList -> state.items.forEach { item ->
                        addItem(getString(R.string.withdraw, item.cash)) { viewModel.withDraw(item) }
                    }
                    is MeFragmentState.WithDraw -> showMessage(getString(R.string.withdraw_success) + " " + state.result.cash)
                    is MeFragmentState.WithDrawError -> showMessage(getString(R.string.withdraw_failed))
                    else -> Unit
                }
            }
        }
        // As on the task page, the list is requested after collection has started.
        viewModel.getWithDrawTaskList()
    }
}
