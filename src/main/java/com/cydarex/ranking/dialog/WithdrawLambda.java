/*
 * Adapts a withdraw click into a Kotlin no-argument function: invoking it reports a notice through
 * ErrorReporter, then schedules DismissRunnable on the dialog's root view 200 ms later.
 */
package com.cydarex.ranking.dialog;

import android.content.Context;

import com.galmera.clibrary.util.ErrorReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WithdrawLambda extends Lambda implements Function0 {
    final RankingReceiveRewardDialog.WithdrawClickHandler owner;

    @Override
    public Object invoke() {
        this.onWithdrawRequested();
        return Unit.INSTANCE;
    }

    // Shows the notice, then dismisses the dialog after a short delay.
    public final void onWithdrawRequested() {
        Context context = this.owner.dialog.requireContext();
        ErrorReporter.report(context, "提现申请发起，请耐心等待！！");
        // DismissRunnable keeps this lambda and reaches the dialog through owner.owner, so the
        // dialog is read when the delay ends, not now.
        RankingReceiveRewardDialog.getBinding(this.owner.dialog).getRoot().postDelayed(new DismissRunnable(this), 200L);
    }

    WithdrawLambda(RankingReceiveRewardDialog.WithdrawClickHandler owner) {
        // Arity 0 matches Function0.
        super(0);
        this.owner = owner;
    }
}
