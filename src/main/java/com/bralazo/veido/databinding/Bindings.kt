/*
 * Hand-written bindings for the two ranking dialogs. Each inflate call inflates without attaching
 * to parent, so the caller adds the root itself. It finds child views with !!, so a missing id
 * throws at inflate time. In the lucky-draw binding, the nested LayoutLuckyDrawBinding is built
 * from the lucky_draw TextView used both as its root and as startCountDown.
 */
package com.bralazo.veido.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.bralazo.veido.R

// View bindings of the ranking dialogs' layouts, written as the view-binding generator would.

class LayoutLuckyDrawBinding(private val rootView: TextView, @JvmField val startCountDown: TextView) {
    fun getRoot(): TextView = rootView
}

class DialogRankingLuckyDrawBinding(
    private val rootView: View,
    @JvmField val luckyDraw: LayoutLuckyDrawBinding,
    @JvmField val drawResult: TextView
) {
    fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): DialogRankingLuckyDrawBinding {
            val root = inflater.inflate(R.layout.dialog_ranking_lucky_draw, parent, false)
            val countDown = root.findViewById<TextView>(R.id.lucky_draw)!!
            // The same countDown view is passed twice, so getRoot() and startCountDown return the
            // same TextView.
            return DialogRankingLuckyDrawBinding(root, LayoutLuckyDrawBinding(countDown, countDown), root.findViewById(R.id.draw_result)!!)
        }
    }
}

class DialogRankingReceiveRewardBinding(
    private val rootView: View,
    @JvmField val rewardAmount: TextView,
    @JvmField val rewardWithdraw: Button
) {
    fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): DialogRankingReceiveRewardBinding {
            val root = inflater.inflate(R.layout.dialog_ranking_receive_reward, parent, false)
            return DialogRankingReceiveRewardBinding(root, root.findViewById(R.id.reward_amount)!!, root.findViewById(R.id.reward_withdraw)!!)
        }
    }
}
