/*
 * Runs a stored callback after logging when a dialog closes; handleBlackType attaches it to its
 * cancelable warning dialog, so closing that dialog by any means lets the flow go on to onPass.
 */
package com.galmera.clibrary.safety;

import android.content.DialogInterface;

import com.galmera.clibrary.util.Logger;
import com.galmera.clibrary.StringLookup;
import com.galmera.clibrary.net.model.response.CheckUserSafeResponse;

import kotlin.jvm.functions.Function0;

final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    final Function0 onDismissCallback;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Logger.debug(StringLookup.decode(""), null, 2, null);
        this.onDismissCallback.invoke();
    }

    DismissCallbackListener(CheckUserSafeResponse checkUserSafeResponse, Function0 callback) {
        this.onDismissCallback = callback;
    }
}
