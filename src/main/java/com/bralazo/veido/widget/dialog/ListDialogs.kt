/*
 * MysteryDialog shows one text line for a task's cash and reuses it for each state the view model
 * reports. Its claim button calls receiveSurpriseTask. Its cash-out button goes through
 * MysteryDialogHost, which schedules SubmitDidAction on TaskScheduler. That action reaches the
 * dialog's view model through obtainViewModel. ExtractListDialog lists withdrawal records as lines
 * of time and cash, or appends the error message, and closes through DismissClickListener.
 */
package com.bralazo.veido.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bralazo.veido.R
import com.bralazo.veido.model.viewmodel.ExtractListDialogState
import com.bralazo.veido.model.viewmodel.ExtractListDialogViewModel
import com.bralazo.veido.model.viewmodel.MysteryDialogState
import com.bralazo.veido.model.viewmodel.MysteryDialogViewModel
import com.galmera.clibrary.util.scheduler.TaskScheduler
import com.utils.library.widget.dialogPop.BaseDialogFragment
import kotlinx.coroutines.launch

/** The mystery task: its info, claiming it, and cashing it out with the device id. */
class MysteryDialog : BaseDialogFragment() {
    /**
     * Set in onViewCreated, so obtainViewModel throws if it is called before the view is created.
     */
    private lateinit var viewModel: MysteryDialogViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_mystery, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(MysteryDialogViewModel::class.java)
        val info = view.findViewById<TextView>(R.id.mystery_info)!!
        // Uses the dialog's own lifecycle scope, not the view's, so this collector runs for as
        // long as the fragment does.
        lifecycleScope.launch {
            viewModel.viewState.collect { state ->
                info.text = when (state) {
                    is MysteryDialogState.TaskInfo -> getString(R.string.mystery_task, state.task.cash)
                    is MysteryDialogState.Received -> getString(R.string.mystery_task, state.task.cash)
                    is MysteryDialogState.Withdrawn -> getString(R.string.withdraw_success) + " " + state.task.cash
                    // A null state returns from this emission without touching the text, so the
                    // current text stays.
                    null -> return@collect
                    else -> getString(R.string.withdraw_failed)
                }
            }
        }
        view.findViewById<View>(R.id.mystery_claim)!!.setOnClickListener { viewModel.receiveSurpriseTask() }
        // A new host is built on every click, each time around this dialog.
        view.findViewById<View>(R.id.mystery_cash_out)!!.setOnClickListener { MysteryDialogHost(this).cashOut() }
        // Requested after the collector and listeners are in place.
        viewModel.getSurpriseTaskInfo()
    }

    companion object {
        @JvmStatic
        fun obtainViewModel(dialog: MysteryDialog) = dialog.viewModel
    }
}

class MysteryDialogHost(@JvmField val outer: MysteryDialog) {
    @Suppress("UNCHECKED_CAST")
    fun cashOut() = TaskScheduler.instance.schedule(SubmitDidAction(this) as (String) -> Unit)
}

/** The withdrawal history. */
class ExtractListDialog : BaseDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_extract_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(this).get(ExtractListDialogViewModel::class.java)
        val items = view.findViewById<LinearLayout>(R.id.extract_items)!!
        // Close is wired before the list loads, so the dialog can be dismissed while the request
        // is pending.
        view.findViewById<View>(R.id.extract_close)!!.setOnClickListener(DismissClickListener(this))
        lifecycleScope.launch {
            viewModel.viewState.collect { state ->
                when (state) {
                    is ExtractListDialogState.ExtractCashList -> state.items.forEach {
                        // Each record becomes one line: its time, two spaces, then its cash.
                        items.addView(TextView(requireContext()).apply { text = it.time + "  " + it.cash })
                    }
                    is ExtractListDialogState.ExtractCashListError -> items.addView(TextView(requireContext()).apply { text = state.message })
                    null -> Unit
                }
            }
        }
        viewModel.getExtractCashList()
    }
}
