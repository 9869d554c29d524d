/*
 * One-argument callback that takes a did string, wraps it in a KeyModel under the key did, and
 * passes it to the mystery dialog's view model through withDrawSurpriseCash.
 */
package com.bralazo.veido.widget.dialog;

import com.bralazo.veido.model.viewmodel.MysteryDialogViewModel;
import com.rp.una.net.KeyModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SubmitDidAction extends Lambda implements Function1 {
   final MysteryDialogHost owner;

   SubmitDidAction(MysteryDialogHost host) {
      super(1);
      this.owner = host;
   }

   public final void invoke(String did) {
      // A null did throws here, before the view model is fetched.
      Intrinsics.checkNotNullParameter(did, "did");
      MysteryDialogViewModel viewModel = MysteryDialog.obtainViewModel(this.owner.outer);
      KeyModel keyModel = new KeyModel().of("did", did);
      Intrinsics.checkNotNullExpressionValue(keyModel, "KeyModel().of(\"did\",did)");
      viewModel.withDrawSurpriseCash(keyModel);
   }

   @Override
   public Object invoke(Object other) {
      this.invoke((String)other);
      return Unit.INSTANCE;
   }
}
