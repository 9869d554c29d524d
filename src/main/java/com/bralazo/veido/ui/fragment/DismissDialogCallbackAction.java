/*
 * Zero-argument callback that closes the home fragment's loading dialog, reports Boolean.FALSE to
 * the supplied one-argument callback, and then clears the loading flag. Unlike
 * DismissDialogAction, it leaves the reward-pending flag unchanged.
 */
package com.bralazo.veido.ui.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissDialogCallbackAction extends Lambda implements Function0 {
   final HomeFragmentDialogHost owner;
   final Function1 callback;

   DismissDialogCallbackAction(HomeFragmentDialogHost dialogHost, Function1 callback) {
      super(0);
      this.owner = dialogHost;
      this.callback = callback;
   }

   public final void execute() {
      this.owner.outer.getLoadingDialog().dismiss();
      this.callback.invoke(Boolean.FALSE);
      HomeFragment.setLoadingState(this.owner.outer, false);
   }

   @Override
   public Object invoke() {
      this.execute();
      return Unit.INSTANCE;
   }
}
