/*
 * One-argument callback that receives the seconds left on each countdown tick. It logs 3 minus
 * that value and writes the seconds, followed by a fixed message, into the dialog's startCountDown
 * text view.
 */
package com.bralazo.veido.widget.dialog;

import android.widget.TextView;

import com.galmera.clibrary.util.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CountDownTickAction extends Lambda implements Function1 {
   final LuckyDrawHost host;

   CountDownTickAction(LuckyDrawHost host) {
      super(1);
      this.host = host;
   }

   public final void updateCountDown(int secondsUntilFinished) {
      // For example, 1 second left logs 2.
      Logger.d("" + (3 - secondsUntilFinished), null, 2, null);
      TextView countdown = RankingLuckyDrawDialog.getBinding(this.host.outer).luckyDraw.startCountDown;
      Intrinsics.checkNotNullExpressionValue(countdown, "binding.luckyDraw.startCountDown");
      countdown.setText(secondsUntilFinished + "s之后开始本轮开奖，祝你好运！");
   }

   @Override
   public Object invoke(Object other) {
      // The argument must be a Number, and intValue truncates it, so 2.7 would display as 2.
      this.updateCountDown(((Number)other).intValue());
      return Unit.INSTANCE;
   }
}
