/*
 * When its view is created, the dialog starts a countdown through LuckyDrawHost. The tick and
 * finish actions run on the main looper and reach the dialog through the static companion
 * accessors for the binding, the drawing flag, the draw handler and the draw runnable.
 * drawRunnable opens RankingReceiveRewardDialog with the amount and a WithdrawHost, whose submit
 * sends the withdraw request in this dialog's lifecycle scope and passes success or failure to
 * actions. onDestroyView cancels pending ticks and any posted draw.
 */
package com.bralazo.veido.widget.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bralazo.veido.R
import com.bralazo.veido.databinding.DialogRankingLuckyDrawBinding
import com.cydarex.ranking.dialog.RankingReceiveRewardDialog
import com.cydarex.ranking.dialog.WithdrawListener
import com.galmera.clibrary.net.model.response.WithDrawResultEntity
import com.galmera.clibrary.net.okcore.ApiRequestService
import com.galmera.clibrary.utils.manager.UserManager
import com.rp.una.net.KeyModel
import com.utils.library.widget.dialogPop.BaseDialogFragment
import kotlinx.coroutines.launch

/**
 * The ranking's lucky draw: a three-second countdown, then the draw opens the prize, whose
 * withdrawal result is shown here.
 */
class RankingLuckyDrawDialog : BaseDialogFragment() {
    private lateinit var binding: DialogRankingLuckyDrawBinding
    /**
     * Built together with the dialog and holding it as outer, so the countdown and the withdrawal
     * both reach back to this instance.
     */
    private val luckyDrawHost = LuckyDrawHost(this)
    private val drawHandler = Handler(Looper.getMainLooper())
    /**
     * The amount is read when the runnable runs, not when it is built. It must have been put by
     * newInstance, otherwise the non-null assertion throws.
     */
    private val drawRunnable = Runnable {
        RankingReceiveRewardDialog.newInstance(requireArguments().getString(AMOUNT)!!, WithdrawHost(luckyDrawHost))
            .show(parentFragmentManager, "ranking_reward")
    }
    /**
     * Changed only through setDrawing and read through isLuckyDrawStarted.
     */
    private var drawing = false

    /** The last withdrawal's result. */
    var drawResult = ""
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRankingLuckyDrawBinding.inflate(inflater, container)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The countdown starts every time a view is created, using the default of three seconds.
        luckyDrawHost.startCountDown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops every pending tick and the finish step on the host's own handler. The next line
        // drops a posted draw, so neither runs after the view is gone.
        luckyDrawHost.cancel()
        drawHandler.removeCallbacks(drawRunnable)
    }

    companion object {
        private const val AMOUNT = "amount"
        private const val AUTO_DRAW = "autoDraw"

        /**
         * autoDraw defaults to true; it is read back through isAutoDrawEnabled.
         */
        fun newInstance(amount: String, autoDraw: Boolean = true) = RankingLuckyDrawDialog().apply {
            arguments = Bundle().apply {
                putString(AMOUNT, amount)
                putBoolean(AUTO_DRAW, autoDraw)
            }
        }

        @JvmStatic
        fun isLuckyDrawStarted(dialog: RankingLuckyDrawDialog) = dialog.drawing

        @JvmStatic
        fun setDrawing(dialog: RankingLuckyDrawDialog, drawing: Boolean) {
            dialog.drawing = drawing
        }

        @JvmStatic
        fun isAutoDrawEnabled(dialog: RankingLuckyDrawDialog) = dialog.requireArguments().getBoolean(AUTO_DRAW)

        @JvmStatic
        fun startLuckyDraw(dialog: RankingLuckyDrawDialog) = dialog.binding.luckyDraw.startCountDown.setText(R.string.lucky_drawing)

        @JvmStatic
        fun getDrawHandler(dialog: RankingLuckyDrawDialog) = dialog.drawHandler

        @JvmStatic
        fun getDrawRunnable(dialog: RankingLuckyDrawDialog) = dialog.drawRunnable

        @JvmStatic
        fun getBinding(dialog: RankingLuckyDrawDialog) = dialog.binding

        @JvmStatic
        fun setDrawResult(dialog: RankingLuckyDrawDialog, result: String) {
            dialog.drawResult = result
        }

        @JvmStatic
        fun showDrawResult(dialog: RankingLuckyDrawDialog, result: String) {
            dialog.binding.drawResult.text = result
        }
    }
}

/** Counts down the seconds before the draw: 3, 2, 1, then the end. */
class LuckyDrawHost(@JvmField val outer: RankingLuckyDrawDialog) {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * With seconds 3, this posts tick(3) at 0 ms, tick(2) at 1000 ms, tick(1) at 2000 ms, then the
     * finish action at 3000 ms. With seconds 0, only the finish action is posted, with no delay.
     */
    fun startCountDown(seconds: Int = 3) {
        val tick = CountDownTickAction(this)
        for (second in 0 until seconds) {
            // One action instance serves every tick; each posted lambda passes the seconds that
            // remain.
            handler.postDelayed({ tick.invoke(seconds - second) }, second * 1000L)
        }
        handler.postDelayed({ CountDownFinishAction(this).invoke() }, seconds * 1000L)
    }

    /**
     * A null token removes every callback and message on this host's own handler, leaving the
     * dialog's drawHandler untouched.
     */
    fun cancel() = handler.removeCallbacksAndMessages(null)
}

/** Withdraws the prize to WeChat; the outcome comes back to the lucky draw. */
class WithdrawHost(@JvmField val owner: LuckyDrawHost) : WithdrawListener {
    /**
     * The success and failure actions are cast to the callback types withDraw expects. The
     * unchecked casts fail only when those callbacks are invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun submit(amount: String) {
        // Runs in the lucky-draw dialog's lifecycle scope, so the request is cancelled when that
        // dialog is destroyed, even if the prize dialog is still open.
        owner.outer.lifecycleScope.launch {
            // The payout method is fixed, and the user's openid is sent as an empty string when
            // there is no user info.
            ApiRequestService.INSTANCES.rewardedConnector.withDraw(
                WithdrawSuccessAction(this@WithdrawHost) as (WithDrawResultEntity) -> Unit,
                WithdrawFailureAction(this@WithdrawHost) as (String) -> Unit,
                KeyModel().of("method", "WECHAT")
                    .of("weixinId", UserManager.getUserInfo()?.openid ?: "")
                    .of("amount", amount)
            )
        }
    }
}
