/*
 * Error handler for checkUserSafe: whatever the error string says, it shows the process-killing
 * alert on the env action's context. A failed user-safety request therefore blocks the app and
 * onSuccess never runs.
 */
package com.galmera.clibrary.safety;

import com.galmera.clibrary.StringLookup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserSafeErrorAction extends Lambda implements Function1 {
    final UserSafeCheckCoroutine owner;

    @Override
    public Object invoke(Object o) {
        invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String error) {
        Intrinsics.checkNotNullParameter(error, StringLookup.decode(""));
        SafetyDialogs.showAlert(this.owner.outer.envAction.context, StringLookup.decode(""));
    }

    UserSafeErrorAction(UserSafeCheckCoroutine userSafeCheckCoroutine) {
        super(1);
        this.owner = userSafeCheckCoroutine;
    }
}
