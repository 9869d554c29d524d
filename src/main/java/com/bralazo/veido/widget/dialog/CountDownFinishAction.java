/*
 * Zero-argument callback run when the lucky-draw countdown ends. If the draw has not started and
 * auto draw is enabled, it marks the dialog as drawing, starts the draw and posts the dialog's
 * draw runnable to its handler. Otherwise, it only logs.
 */
package com.bralazo.veido.widget.dialog;

import com.galmera.clibrary.util.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CountDownFinishAction extends Lambda implements Function0 {
   final LuckyDrawHost host;

   CountDownFinishAction(LuckyDrawHost host) {
      super(0);
      this.host = host;
   }

   public final void execute() {
      // The logged flag is read before any state changes here.
      Logger.d("onFinish:倒计时结束：" + RankingLuckyDrawDialog.isLuckyDrawStarted(this.host.outer), null, 2, null);
      if (!RankingLuckyDrawDialog.isLuckyDrawStarted(this.host.outer) && RankingLuckyDrawDialog.isAutoDrawEnabled(this.host.outer)) {
         RankingLuckyDrawDialog.setDrawing(this.host.outer, true);
         RankingLuckyDrawDialog.startLuckyDraw(this.host.outer);
         RankingLuckyDrawDialog.getDrawHandler(this.host.outer).post(RankingLuckyDrawDialog.getDrawRunnable(this.host.outer));
      }

   }

   @Override
   public Object invoke() {
      this.execute();
      return Unit.INSTANCE;
   }
}
