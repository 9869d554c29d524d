/*
 * Entry points for the environment and user-safety flow, plus the dialogs it ends in. checkEnv
 * schedules an EnvSelectAction, whose callbacks return here: showAlert for blocking outcomes and
 * handleBlackType for the user-safety result. Each $default variant fills omitted arguments from a
 * bit mask: bit 2 marks the second parameter and bit 8 the fourth.
 */
package com.galmera.clibrary.safety;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.galmera.clibrary.navigation.PageNavigator;
import com.galmera.clibrary.util.scheduler.TaskScheduler;
import com.galmera.clibrary.StringLookup;
import com.galmera.clibrary.net.model.response.CheckUserSafeResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class SafetyDialogs {
    public static final void checkEnv(Context context, boolean needCheck, Function0<Unit> onSuccess) {
        Intrinsics.checkNotNullParameter(context, StringLookup.decode(""));
        Intrinsics.checkNotNullParameter(onSuccess, StringLookup.decode(""));
        // Nothing runs yet; the scheduler receives a one-argument function expecting a String,
        // which starts the env check when invoked.
        TaskScheduler.instance.schedule(new EnvSelectAction(context, needCheck, onSuccess));
    }

    public static void checkEnv$default(Context context, boolean needCheck, Function0 onSuccess, int mask, Object unused) {
        // Bit 2 set means needCheck was omitted, so it defaults to true and a passing env code
        // leads on to the user-safety lookup.
        if ((mask & 2) != 0) {
            needCheck = true;
        }
        checkEnv(context, needCheck, onSuccess);
    }

    public static final void showAlert(Context context, String message) {
        Intrinsics.checkNotNullParameter(context, StringLookup.decode(""));
        Intrinsics.checkNotNullParameter(message, StringLookup.decode(""));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringLookup.decode(""));
        builder.setMessage(message);
        builder.setPositiveButton(StringLookup.decode(""), KillProcessListener.INSTANCE);
        // Back press cannot close it, so the only way out is the button, which kills the process.
        builder.setCancelable(false);
        builder.show();
    }

    public static void showAlert$default(Context context, String message, int mask, Object unused) {
        if ((mask & 2) != 0) {
            message = StringLookup.decode("");
        }
        showAlert(context, message);
    }

    public static final void handleBlackType(CheckUserSafeResponse checkUserSafeResponse, Context context, Function0<Unit> onPass, Function0<Unit> onBlocked) {
        Intrinsics.checkNotNullParameter(checkUserSafeResponse, StringLookup.decode(""));
        Intrinsics.checkNotNullParameter(context, StringLookup.decode(""));
        Intrinsics.checkNotNullParameter(onPass, StringLookup.decode(""));
        Intrinsics.checkNotNullParameter(onBlocked, StringLookup.decode(""));
        // blackType 0 means the user is not flagged
        if (checkUserSafeResponse.getBlackType() == 0) {
            onPass.invoke();
        } else if (checkUserSafeResponse.getBlackType() == 0 || !(checkUserSafeResponse.getInterType().length() > 0) || !Intrinsics.areEqual(checkUserSafeResponse.getInterType(), StringLookup.decode(""))) {
            showAlert(context, checkUserSafeResponse.getInterName());
            onBlocked.invoke();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(StringLookup.decode(""));
            builder.setMessage(checkUserSafeResponse.getInterName());
            builder.setPositiveButton(StringLookup.decode(""), NoOpClickListener.INSTANCE);
            builder.setCancelable(true);
            builder.setOnDismissListener(new DismissCallbackListener(checkUserSafeResponse, onPass));
            builder.show();
        }
    }

    public static void handleBlackType$default(CheckUserSafeResponse checkUserSafeResponse, Context context, Function0 onPass, Function0 onBlocked, int mask, Object unused) {
        // Bit 8 marks onBlocked as omitted, and it becomes NoOpAction.
        if ((mask & 8) != 0) {
            onBlocked = NoOpAction.INSTANCE;
        }
        handleBlackType(checkUserSafeResponse, context, onPass, onBlocked);
    }

    public static final void openPage(Context context, int page) {
        Intrinsics.checkNotNullParameter(context, StringLookup.decode(""));
        // A context that does not implement PageNavigator is ignored without any error.
        if (context instanceof PageNavigator) {
            ((PageNavigator) context).navigate(page);
        }
    }
}
