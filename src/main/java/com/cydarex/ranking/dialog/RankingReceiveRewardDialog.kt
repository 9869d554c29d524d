/*
 * The dialog shows the amount from its arguments. A withdraw click builds a WithdrawClickHandler
 * that runs WithdrawLambda, which reaches the callback, the amount and the binding through the
 * static accessors. The listener keeps the withdrawal itself outside this dialog: whoever opens
 * the dialog passes an implementation in newInstance.
 */
package com.cydarex.ranking.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralazo.veido.databinding.DialogRankingReceiveRewardBinding
import com.utils.library.widget.dialogPop.BaseDialogFragment

/** Takes the withdrawal of a ranking prize; whoever opens it does the withdrawal. */
interface WithdrawListener {
    /**
     * Receives the amount exactly as it was shown.
     */
    fun submit(amount: String)
}

/** The ranking prize: withdrawing it tells the user, closes, and hands the amount on. */
class RankingReceiveRewardDialog : BaseDialogFragment() {
    private lateinit var binding: DialogRankingReceiveRewardBinding
    /**
     * Set only by newInstance, directly on the instance rather than in the arguments bundle;
     * otherwise it stays null.
     */
    private var callback: WithdrawListener? = null
    /**
     * Stays empty until onViewCreated copies the argument in, so getAmount returns an empty string
     * before that.
     */
    private var amount = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRankingReceiveRewardBinding.inflate(inflater, container)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The non-null assertion throws if the dialog was not built through newInstance.
        amount = requireArguments().getString(AMOUNT)!!
        binding.rewardAmount.text = amount
        binding.rewardWithdraw.setOnClickListener { WithdrawClickHandler(this).onClick() }
    }

    class WithdrawClickHandler(@JvmField val dialog: RankingReceiveRewardDialog) {
        /**
         * A new click handler is built per click around this dialog.
         */
        fun onClick() = WithdrawLambda(this).invoke()
    }

    companion object {
        private const val AMOUNT = "amount"

        fun newInstance(amount: String, callback: WithdrawListener?) = RankingReceiveRewardDialog().apply {
            arguments = Bundle().apply { putString(AMOUNT, amount) }
            this.callback = callback
        }

        @JvmStatic
        fun getCallback(dialog: RankingReceiveRewardDialog) = dialog.callback

        @JvmStatic
        fun getAmount(dialog: RankingReceiveRewardDialog) = dialog.amount

        @JvmStatic
        fun getBinding(dialog: RankingReceiveRewardDialog) = dialog.binding
    }
}
