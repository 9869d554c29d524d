/*
 * Handles the result of the environment check that EnvSelectAction starts. A success code is
 * parsed as an integer and recorded as a tracking event unless it is -1. The code then picks the
 * outcome: -1 either starts the user-safety lookup in a coroutine or calls the success callback
 * directly. Any other code shows a non-cancelable alert whose only button kills the process. A
 * failure tracks the error text and shows the same kind of alert.
 */
package com.galmera.clibrary.safety;

import com.galmera.clibrary.bi.track.EventType;
import com.galmera.clibrary.bi.track.TractEventObject;
import com.galmera.clibrary.util.ErrorReporter;
import com.galmera.clibrary.util.Logger;
import com.galmera.clibrary.StringLookup;
import com.rp.una.RxCallback;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Keeps the EnvSelectAction that created it and reads its context, needCheck flag and success
 * callback.
 */
public final class EnvCallback implements RxCallback {
    final EnvSelectAction envAction;

    @Override
    public void success(String code) {
        Intrinsics.checkNotNullParameter(code, StringLookup.decode(""));
        Logger.debug(StringLookup.decode("") + code, null, 2, null);
        // A non-numeric code makes parseInt throw NumberFormatException here, before any tracking
        // or alert, because nothing in this method catches it; only non-passing codes leave a
        // USER_TITLE event.
        if (Integer.parseInt(code) != -1) {
            TractEventObject.INSTANCE.tractEventMap(EventType.USER_TITLE.getValue(), MapsKt.mapOf(TuplesKt.to(StringLookup.decode(""), code)));
        }
        // -1 lets the app continue; every other code ends in a blocking alert
        switch (Integer.parseInt(code)) {
            case -2:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case -1:
                // Only exceptions raised on this call stack, such as one thrown by onSuccess,
                // reach this catch; errors inside the launched coroutine run later on the main
                // dispatcher and do not.
                try {
                    if (this.envAction.needCheck) {
                        // With needCheck true, the coroutine's response handler decides whether
                        // onSuccess runs, not this method.
                        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new UserSafeCheckCoroutine(this, null));
                        return;
                    } else {
                        this.envAction.onSuccess.invoke();
                        return;
                    }
                } catch (Exception e) {
                    ErrorReporter.report(this.envAction.context, StringLookup.decode("") + e);
                    return;
                }
            // Code 0 and any unlisted code, for example 11 or 100, share one alert message.
            case 0:
            default:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            // Codes 1 to 10 and 101 to 107 each look up their own message but get the same alert:
            // one title, one process-killing button, not cancelable.
            case 1:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case 2:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case 3:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case 4:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case 5:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case 6:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case 7:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case 8:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case 9:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case 10:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case 101:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case 102:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case 103:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case 104:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case 105:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case 106:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
            case 107:
                SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
                return;
        }
    }

    @Override
    public void failed(String code, String error) {
        Intrinsics.checkNotNullParameter(code, StringLookup.decode(""));
        Intrinsics.checkNotNullParameter(error, StringLookup.decode(""));
        TractEventObject.INSTANCE.tractEventMap(EventType.USER_TITLE.getValue(), MapsKt.mapOf(TuplesKt.to(StringLookup.decode(""), error)));
        SafetyDialogs.showAlert(this.envAction.context, StringLookup.decode(""));
    }

    EnvCallback(EnvSelectAction envSelectAction) {
        this.envAction = envSelectAction;
    }
}
