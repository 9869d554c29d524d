/*
 * Zero-argument callback that records a cash_click tracking event and then opens the one-click
 * withdrawal dialog for the menu host's fragment. The dialog comes from its companion factory and
 * is shown on the parent fragment manager under the tag OneClickWithdrawalDialog, so any lookup by
 * tag must use that string.
 */
package com.bralazo.veido.ui.fragment;

import androidx.fragment.app.FragmentManager;

import com.galmera.clibrary.bi.track.TractEventObject;
import com.bralazo.veido.widget.dialog.OneClickWithdrawalDialog;
import com.utils.library.widget.dialogPop.BaseDialogFragment;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OneClickWithdrawAction extends Lambda implements Function0 {
   final HomeFragmentMenuHost owner;

   OneClickWithdrawAction(HomeFragmentMenuHost owner) {
      super(0);
      this.owner = owner;
   }

   public final void execute() {
      TractEventObject.INSTANCE.tractEventMap("cash_click", MapsKt.mapOf(TuplesKt.to("click", "")));
      BaseDialogFragment fragment = OneClickWithdrawalDialog.Companion.newInstance(0, "", true);
      FragmentManager parentFragmentManager = this.owner.outer.getParentFragmentManager();
      // This throws rather than pass a null manager to show.
      Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
      fragment.show(parentFragmentManager, "OneClickWithdrawalDialog");
   }

   @Override
   public Object invoke() {
      this.execute();
      return Unit.INSTANCE;
   }
}
