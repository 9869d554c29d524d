/*
 * Closes the reward dialog, then passes the dialog's amount to its withdraw listener if one is
 * set.
 */
package com.cydarex.ranking.dialog;

final class DismissRunnable implements Runnable {
    final WithdrawLambda owner;

    @Override
    public final void run() {
        this.owner.owner.dialog.dismiss();
        // A null listener only skips the submit; the dialog is already dismissed by then.
        WithdrawListener callback = RankingReceiveRewardDialog.getCallback(this.owner.owner.dialog);
        if (callback != null) {
            callback.submit(RankingReceiveRewardDialog.getAmount(this.owner.owner.dialog));
        }
    }

    DismissRunnable(WithdrawLambda owner) {
        this.owner = owner;
    }
}
