/*
 * Shared click listener with an empty body, so the warning button only closes the dialog, which
 * then fires its dismiss listener.
 */
package com.galmera.clibrary.safety;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
