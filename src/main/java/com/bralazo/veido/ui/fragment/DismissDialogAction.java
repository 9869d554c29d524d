/*
 * Zero-argument callback that, on the dialog host's outer fragment, closes the loading dialog,
 * clears the loading flag and marks a reward as pending; invoke runs execute and returns Unit.
 */
package com.bralazo.veido.ui.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DismissDialogAction extends Lambda implements Function0 {
   final HomeFragmentDialogHost owner;

   DismissDialogAction(HomeFragmentDialogHost owner) {
      super(0);
      this.owner = owner;
   }

   public final void execute() {
      this.owner.outer.getLoadingDialog().dismiss();
      HomeFragment.setLoadingState(this.owner.outer, false);
      HomeFragment.setRewardPending(this.owner.outer, true);
   }

   @Override
   public Object invoke() {
      this.execute();
      return Unit.INSTANCE;
   }
}
