/*
 * Zero-argument callback that asks SafetyDialogs to open page 3 for the activity of the host's
 * outer fragment.
 */
package com.bralazo.veido.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import com.galmera.clibrary.safety.SafetyDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OpenActivityAction extends Lambda implements Function0 {
   final ActivityHost host;

   OpenActivityAction(ActivityHost host) {
      super(0);
      this.host = host;
   }

   public final void execute() {
      FragmentActivity activity = this.host.outer.getActivity();
      // getActivity returns null while the fragment is detached, and then nothing is opened,
      // though invoke still returns Unit.
      if (activity != null) {
         SafetyDialogs.openPage(activity, 3);
      }
   }

   @Override
   public Object invoke() {
      this.execute();
      return Unit.INSTANCE;
   }
}
