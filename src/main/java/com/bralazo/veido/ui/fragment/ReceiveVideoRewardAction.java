/*
 * Zero-argument callback that completes a video reward on the home fragment. In order, it clears
 * the pending-reward flag, closes the loading dialog, submits the reward for the response's id
 * with the stored rewarded flag, reports Boolean.TRUE to the callback, and asks the user and
 * reward managers to refresh.
 */
package com.bralazo.veido.ui.fragment;

import com.galmera.clibrary.net.model.response.VideoResponse;
import com.galmera.clibrary.utils.manager.RewardManager;
import com.galmera.clibrary.utils.manager.UserManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReceiveVideoRewardAction extends Lambda implements Function0 {
   final HomeFragmentDialogHost owner;
   final VideoResponse response;
   final boolean rewarded;
   final Function1 callback;

   ReceiveVideoRewardAction(HomeFragmentDialogHost dialogHost, VideoResponse response, boolean rewarded, Function1 callback) {
      super(0);
      this.owner = dialogHost;
      this.response = response;
      this.rewarded = rewarded;
      this.callback = callback;
   }

   public final void execute() {
      // This resets the pending flag that DismissDialogAction sets to true.
      HomeFragment.setRewardPending(this.owner.outer, false);
      this.owner.outer.getLoadingDialog().dismiss();
      HomeFragment.submitVideoReward(this.owner.outer, this.response.getId(), this.rewarded, true);
      this.callback.invoke(Boolean.TRUE);
      UserManager.INSTANCE.refreshUserInfo();
      RewardManager.INSTANCE.refresh();
   }

   @Override
   public Object invoke() {
      this.execute();
      return Unit.INSTANCE;
   }
}
