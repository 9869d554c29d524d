/*
 * Click listener that dismisses the given ExtractListDialog, whichever view was clicked.
 */
package com.bralazo.veido.widget.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
   final ExtractListDialog dialog;

   DismissClickListener(ExtractListDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View it) {
      this.dialog.dismiss();
   }
}
