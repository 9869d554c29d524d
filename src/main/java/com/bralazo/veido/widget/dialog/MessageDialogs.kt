/*
 * MessageDialog inflates a layout whose root is a TextView and keeps that view in message, which
 * the two subclasses fill in. OneClickWithdrawalDialog first shows the cash argument, then
 * replaces it with success or failure text on each view event. It requests the cash only when
 * autoRequest was set. ReceiveRedPacketDialog first shows the points argument, then shows the
 * reward returned by whichever of three requests its arguments select.
 */
package com.bralazo.veido.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bralazo.veido.R
import com.bralazo.veido.model.viewmodel.OneClickWithdrawalDialogViewModel
import com.bralazo.veido.model.viewmodel.ReceiveRedPacketDialogViewModel
import com.bralazo.veido.model.viewmodel.ReceiveRedPacketState
import com.bralazo.veido.model.viewmodel.ShowVideoCashSuccessEvent
import com.utils.library.widget.dialogPop.BaseDialogFragment
import kotlinx.coroutines.launch

/** A dialog that shows one message. */
abstract class MessageDialog : BaseDialogFragment() {
    /**
     * Assigned in onCreateView, so subclasses may read it only from onViewCreated onward.
     */
    protected lateinit var message: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_message, container, false).also { message = it as TextView }
}

/** Takes out the video cash in one go and shows the outcome. */
class OneClickWithdrawalDialog : MessageDialog() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(this).get(OneClickWithdrawalDialogViewModel::class.java)
        // Pre-filled with the cash argument until an event arrives.
        message.text = requireArguments().getString(CASH)
        lifecycleScope.launch {
            viewModel.viewEvent.collect {
                // Only ShowVideoCashSuccessEvent counts as success; every other event shows the
                // failure text.
                message.setText(if (it == ShowVideoCashSuccessEvent) R.string.withdraw_success else R.string.withdraw_failed)
            }
        }
        // The collector is launched before the request, so the outcome event has a listener when
        // it is emitted.
        if (requireArguments().getBoolean(AUTO_REQUEST)) viewModel.requestVideoCash()
    }

    companion object {
        private const val TYPE = "type"
        private const val CASH = "cash"
        private const val AUTO_REQUEST = "autoRequest"

        fun newInstance(type: Int, cash: String, autoRequest: Boolean): BaseDialogFragment =
            OneClickWithdrawalDialog().apply {
                arguments = Bundle().apply {
                    putInt(TYPE, type)
                    putString(CASH, cash)
                    putBoolean(AUTO_REQUEST, autoRequest)
                }
            }
    }
}

/** Claims a red packet: a daily task's, a clock-in's, or the plain one. */
class ReceiveRedPacketDialog : MessageDialog() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(this).get(ReceiveRedPacketDialogViewModel::class.java)
        val args = requireArguments()
        // Pre-filled with the points argument, which reads as 0 if it was never put.
        message.text = getString(R.string.reward_points, args.getInt(POINTS))
        lifecycleScope.launch {
            viewModel.viewState.collect { state ->
                message.text = when (state) {
                    is ReceiveRedPacketState.DailyTaskReward -> getString(R.string.reward_points, state.result.points)
                    is ReceiveRedPacketState.PunchReward -> getString(R.string.reward_points, state.result.points)
                    is ReceiveRedPacketState.Reward -> getString(R.string.reward_points, state.result.points)
                    // A null state leaves the pre-filled points on screen.
                    null -> return@collect
                    else -> getString(R.string.reward_failed)
                }
            }
        }
        when {
            // The checks run in order. The daily-task type wins even if a punch id is set.
            // Otherwise a non-zero punch id picks the clock-in reward, and anything else falls
            // through to the plain reward. For example, type "X" with punch id 7 calls
            // getPunchReward(7).
            args.getString(TYPE) == DAILY_TASK_RED_PACKET -> viewModel.getDailyTaskReward(args.getInt(TASK_ID))
            // A punch id of 0, which is newInstance's default, means no clock-in.
            args.getInt(PUNCH_ID) != 0 -> viewModel.getPunchReward(args.getInt(PUNCH_ID))
            else -> viewModel.getReward()
        }
    }

    companion object {
        const val DAILY_TASK_RED_PACKET = "DAILY_TASK_RED_PACKET"
        private const val TYPE = "type"
        private const val PUNCH_ID = "punchId"
        private const val TASK_ID = "taskId"
        private const val POINTS = "points"

        /**
         * punchId defaults to 0 so that non-clock-in callers can omit it; taskId is always stored
         * but is only read for the daily-task type.
         */
        fun newInstance(type: String, punchId: Int = 0, taskId: Int, points: Int): BaseDialogFragment =
            ReceiveRedPacketDialog().apply {
                arguments = Bundle().apply {
                    putString(TYPE, type)
                    putInt(PUNCH_ID, punchId)
                    putInt(TASK_ID, taskId)
                    putInt(POINTS, points)
                }
            }
    }
}
