/*
 * One-argument callback for a failed withdrawal on the ranking lucky-draw dialog. It resets the
 * dialog's draw result, sends a weixin_cash tracking event with three entries, and then shows the
 * result on the dialog. The incoming string is only null-checked and is not otherwise used.
 */
package com.bralazo.veido.widget.dialog;

import com.galmera.clibrary.bi.track.TractEventObject;
import com.galmera.clibrary.model.entity.UserInfo;
import com.galmera.clibrary.utils.manager.UserManager;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class WithdrawFailureAction extends Lambda implements Function1 {
   final WithdrawHost parent;

   WithdrawFailureAction(WithdrawHost parent) {
      super(1);
      this.parent = parent;
   }

   public final void invoke(String it) {
      Intrinsics.checkNotNullParameter(it, "");
      RankingLuckyDrawDialog.setDrawResult(this.parent.owner.outer, "");
      Pair[] params = new Pair[3];
      params[0] = TuplesKt.to("number", "");
      params[1] = TuplesKt.to("state", "");
      // The third entry carries the user's openid, and it falls back to an empty string when there
      // is no user info or no openid.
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
      RankingLuckyDrawDialog.showDrawResult(this.parent.owner.outer, "");
   }

   @Override
   public Object invoke(Object other) {
      this.invoke((String)other);
      return Unit.INSTANCE;
   }
}
