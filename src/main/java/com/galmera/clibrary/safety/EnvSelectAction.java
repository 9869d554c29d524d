/*
 * Takes a string, logs it and hands it to RxInit's env check with an EnvCallback. That callback
 * reads this object's context, needCheck flag and success callback, so these fields must stay as
 * passed to checkEnv.
 */
package com.galmera.clibrary.safety;

import android.content.Context;

import com.galmera.clibrary.util.Logger;
import com.galmera.clibrary.StringLookup;
import com.rp.una.RxInit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EnvSelectAction extends Lambda implements Function1 {
    final Context context;
    final boolean needCheck;
    final Function0 onSuccess;

    public final void invoke(String did) {
        Intrinsics.checkNotNullParameter(did, StringLookup.decode(""));
        Logger.debug(StringLookup.decode("") + did, null, 2, null);
        RxInit.with(this.context).env(did, new EnvCallback(this));
    }

    EnvSelectAction(Context context, boolean needCheck, Function0 onSuccess) {
        super(1);
        this.context = context;
        this.needCheck = needCheck;
        this.onSuccess = onSuccess;
    }

    @Override
    public Object invoke(Object o) {
        invoke((String) o);
        return Unit.INSTANCE;
    }
}
