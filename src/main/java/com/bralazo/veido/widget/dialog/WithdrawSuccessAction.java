/*
 * One-argument callback for a successful withdrawal on the ranking lucky-draw dialog. It sends a
 * weixin_cash tracking event whose entries are the returned cash, a state value and the user's
 * openid, and it logs the cash. It then stores the cash as the dialog's draw result and shows it.
 * WithdrawFailureAction sends the same event name but puts no cash value in it.
 */
package com.bralazo.veido.widget.dialog;

import com.galmera.clibrary.bi.track.TractEventObject;
import com.galmera.clibrary.model.entity.UserInfo;
import com.galmera.clibrary.net.model.response.WithDrawResultEntity;
import com.galmera.clibrary.util.Logger;
import com.galmera.clibrary.utils.manager.UserManager;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class WithdrawSuccessAction extends Lambda implements Function1 {
   final WithdrawHost parent;

   WithdrawSuccessAction(WithdrawHost parent) {
      super(1);
      this.parent = parent;
   }

   public final void invoke(WithDrawResultEntity it) {
      Intrinsics.checkNotNullParameter(it, "");
      Pair[] params = new Pair[3];
      params[0] = TuplesKt.to("number", it.getCash());
      boolean cashEmpty = it.getCash().length() == 0;
      params[1] = TuplesKt.to("state", cashEmpty ? "" : "");
      // The openid falls back to an empty string when the user info or the openid is missing, so
      // the map still gets its third entry.
      UserInfo userInfo = UserManager.INSTANCE.getUserInfo();
      String weixinId = "";
      if (userInfo != null) {
         String openid = userInfo.getOpenid();
         if (openid != null) {
            weixinId = openid;
         }
      }

      params[2] = TuplesKt.to("", weixinId);
      TractEventObject.INSTANCE.tractEventMap("weixin_cash", MapsKt.mapOf(params));
      Logger.d("withDraw:luckyDrawResult==" + it.getCash(), null, 2, null);
      // The result is stored before it is shown, so showDrawResult runs with the new result
      // already set on the dialog.
      RankingLuckyDrawDialog.setDrawResult(this.parent.owner.outer, it.getCash());
      RankingLuckyDrawDialog.showDrawResult(this.parent.owner.outer, it.getCash());
   }

   @Override
   public Object invoke(Object other) {
      this.invoke((WithDrawResultEntity)other);
      return Unit.INSTANCE;
   }
}
