/*
 * Shared click listener that ends the app's own process when clicked; it is the only button on
 * SafetyDialogs.showAlert alerts.
 */
package com.galmera.clibrary.safety;

import android.content.DialogInterface;
import android.os.Process;

final class KillProcessListener implements DialogInterface.OnClickListener {
    public static final KillProcessListener INSTANCE = new KillProcessListener();

    KillProcessListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Process.killProcess(Process.myPid());
    }
}
