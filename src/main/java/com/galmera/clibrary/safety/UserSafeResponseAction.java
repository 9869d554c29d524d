/*
 * Response handler for checkUserSafe: it passes the response to handleBlackType, with the env
 * action's context as the dialog context and its success callback as onPass.
 */
package com.galmera.clibrary.safety;

import com.galmera.clibrary.net.model.response.CheckUserSafeResponse;

import com.galmera.clibrary.StringLookup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserSafeResponseAction extends Lambda implements Function1 {
    final UserSafeCheckCoroutine owner;

    @Override
    public Object invoke(Object o) {
        invoke((CheckUserSafeResponse) o);
        return Unit.INSTANCE;
    }

    public final void invoke(CheckUserSafeResponse checkUserSafeResponse) {
        Intrinsics.checkNotNullParameter(checkUserSafeResponse, StringLookup.decode(""));
        // Mask 8 leaves onBlocked out, so it becomes NoOpAction and a blocked user sees only the
        // alert.
        SafetyDialogs.handleBlackType$default(checkUserSafeResponse, this.owner.outer.envAction.context, this.owner.outer.envAction.onSuccess, null, 8, null);
    }

    UserSafeResponseAction(UserSafeCheckCoroutine userSafeCheckCoroutine) {
        super(1);
        this.owner = userSafeCheckCoroutine;
    }
}
