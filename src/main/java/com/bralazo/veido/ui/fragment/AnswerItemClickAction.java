/*
 * Zero-argument callback that, for one list position of the home fragment, forwards a click on
 * that row's view to the fragment's presenter unless the item there is already answered. The
 * host's outer fragment supplies the layout manager, the video list and the presenter, and invoke
 * runs execute and returns Unit.
 */
package com.bralazo.veido.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnswerItemClickAction extends Lambda implements Function0 {
   final HomeFragmentListHost owner;
   final int position;

   AnswerItemClickAction(HomeFragmentListHost owner, int position) {
      super(0);
      this.owner = owner;
      this.position = position;
   }

   public final void execute() {
      LinearLayoutManager layoutManager = HomeFragment.getLayoutManager(this.owner.outer);
      View view = null;
      // A null layout manager, or a row that is not currently laid out, leaves view null, so the
      // presenter is not called.
      if (layoutManager != null) {
         view = layoutManager.findViewByPosition(position);
      }

      // items that were already answered are skipped
      if (HomeFragment.getVideoList(owner.outer).get(position).isAnswer()) {
         return;
      }

      if (view != null) {
         owner.outer.getPresenter().onItemClicked(view, position);
      }
   }

   @Override
   public Object invoke() {
      this.execute();
      return Unit.INSTANCE;
   }
}
