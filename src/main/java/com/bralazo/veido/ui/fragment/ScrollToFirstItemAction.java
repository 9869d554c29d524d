/*
 * Zero-argument callback that forwards a click on the first list row, position 0, to the home
 * fragment's presenter, but only if that row's view is currently laid out. Unlike
 * AnswerItemClickAction, it does not check whether the item is answered.
 */
package com.bralazo.veido.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ScrollToFirstItemAction extends Lambda implements Function0 {
   final HomeFragmentListHost owner;

   ScrollToFirstItemAction(HomeFragmentListHost owner) {
      super(0);
      this.owner = owner;
   }

   public final void execute() {
      LinearLayoutManager layoutManager = HomeFragment.getLayoutManager(this.owner.outer);
      View view;
      // A null layout manager or an off-screen row leaves view null, and the click is skipped.
      if (layoutManager != null) {
         view = layoutManager.findViewByPosition(0);
      } else {
         view = null;
      }

      if (view != null) {
         this.owner.outer.getPresenter().onItemClicked(view, 0);
      }

   }

   @Override
   public Object invoke() {
      this.execute();
      return Unit.INSTANCE;
   }
}
