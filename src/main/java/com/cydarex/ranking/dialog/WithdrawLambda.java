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
        ErrorReporter.report(context, "\u63d0\u73b0\u7533\u8bf7\u53d1\u8d77\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\uff01\uff01");
        RankingReceiveRewardDialog.getBinding(this.owner.dialog).getRoot().postDelayed(new DismissRunnable(this), 200L);
    }

    WithdrawLambda(RankingReceiveRewardDialog.WithdrawClickHandler owner) {
        super(0);
        this.owner = owner;
    }
}
